/*
 * Kodein type token for SynchronizationContract.SynchronizationUseCase, used to look up that
 * binding.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseTypeReference : TypeReference<SynchronizationContract.SynchronizationUseCase>()
