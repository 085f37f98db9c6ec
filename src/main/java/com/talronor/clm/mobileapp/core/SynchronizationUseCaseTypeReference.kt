/*
 * Type token for SynchronizationContract.SynchronizationUseCase, letting Kodein bind and fetch
 * that nested type.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseTypeReference : TypeReference<SynchronizationContract.SynchronizationUseCase>()
