/*
 * Captures the concrete ClmSearchUseCaseImpl class as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.search.ClmSearchUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference

class ClmSearchUseCaseImplTypeReference: TypeReference<ClmSearchUseCaseImpl>()
