/*
 * Kodein TypeReference for the top-level SynchronizationUseCase type, not the nested
 * SynchronizationContract.SynchronizationUseCase captured elsewhere.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationUseCase
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseFactoryReference : TypeReference<SynchronizationUseCase>()
