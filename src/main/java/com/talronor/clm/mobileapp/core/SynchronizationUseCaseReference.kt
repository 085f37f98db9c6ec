/*
 * Kodein TypeReference for SynchronizationContract.SynchronizationUseCase, exactly the same type
 * that SynchronizationUseCaseAltReference captures.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseReference : TypeReference<SynchronizationContract.SynchronizationUseCase>()
