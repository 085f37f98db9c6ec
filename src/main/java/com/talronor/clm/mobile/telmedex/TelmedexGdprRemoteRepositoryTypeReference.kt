/*
 * Type token that lets Kodein bind and look up the GDPR remote repository by its full type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.gdpr.data.TelmedexGdprRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class TelmedexGdprRemoteRepositoryTypeReference: TypeReference<TelmedexGdprRemoteRepository>()
