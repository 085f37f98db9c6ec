/*
 * Captures the domain-layer SynchronizationUseCase, which is a different type from the data-layer
 * one of the same name.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationUseCase
import com.github.salomonbrys.kodein.TypeReference

class DomainSynchronizationUseCaseTypeReference: TypeReference<SynchronizationUseCase>()
