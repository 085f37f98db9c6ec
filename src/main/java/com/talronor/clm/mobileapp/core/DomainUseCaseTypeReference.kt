/*
 * Captures the domain UseCase as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.UseCase
import com.github.salomonbrys.kodein.TypeReference

class DomainUseCaseTypeReference: TypeReference<UseCase>()
