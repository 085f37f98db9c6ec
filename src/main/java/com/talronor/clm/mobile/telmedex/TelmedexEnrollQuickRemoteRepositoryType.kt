/*
 * Kodein type token for TelmedexEnrollQuickRemoteRepository, the key the repository provider uses
 * to get the remote source.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollQuickRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class TelmedexEnrollQuickRemoteRepositoryType : TypeReference<TelmedexEnrollQuickRemoteRepository>()
