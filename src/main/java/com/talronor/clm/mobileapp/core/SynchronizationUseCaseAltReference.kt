/*
 * Kodein TypeReference for SynchronizationContract.SynchronizationUseCase, exactly the same type
 * that SynchronizationUseCaseReference captures.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseAltReference : TypeReference<SynchronizationContract.SynchronizationUseCase>()
