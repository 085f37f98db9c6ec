/*
 * Captures the data-layer SynchronizationUseCase, which is a different type from the domain one of
 * the same name.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationUseCase
import com.github.salomonbrys.kodein.TypeReference

class DataSynchronizationUseCaseTypeReference: TypeReference<SynchronizationUseCase>()
