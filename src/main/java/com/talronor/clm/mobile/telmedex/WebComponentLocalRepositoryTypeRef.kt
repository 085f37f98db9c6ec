/*
 * Type token for Architecture.LocalRepository, the first dependency passed to
 * TelmedexWebComponentRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class WebComponentLocalRepositoryTypeRef : TypeReference<Architecture.LocalRepository>()
