/*
 * Kodein type key for Architecture.ErrorHandler, passed first to TelmedexTierUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexTierUseCaseErrorHandlerToken: TypeReference<Architecture.ErrorHandler>()
