/*
 * Captures the domain RootUseCase as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.RootUseCase
import com.github.salomonbrys.kodein.TypeReference

class DomainRootUseCaseTypeReference: TypeReference<RootUseCase>()
