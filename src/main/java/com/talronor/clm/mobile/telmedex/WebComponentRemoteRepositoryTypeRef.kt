/*
 * Type token for TelmedexWebComponentRemoteRepository, the second dependency of
 * TelmedexWebComponentRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class WebComponentRemoteRepositoryTypeRef : TypeReference<TelmedexWebComponentRemoteRepository>()
