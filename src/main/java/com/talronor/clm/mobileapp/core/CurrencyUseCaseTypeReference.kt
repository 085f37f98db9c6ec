/*
 * Captures CurrencyUseCase as a runtime type through Kodein's TypeReference superclass generic
 * argument.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.currency.CurrencyUseCase
import com.github.salomonbrys.kodein.TypeReference

class CurrencyUseCaseTypeReference: TypeReference<CurrencyUseCase>()
