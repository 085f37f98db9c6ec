/*
 * Captures TelmedexWebComponentRemoteRepository as a Kodein type key, the same type that
 * WebComponentRemoteRepositoryTypeRef names.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class AlternateWebComponentRemoteRepositoryTypeRef : TypeReference<TelmedexWebComponentRemoteRepository>()
