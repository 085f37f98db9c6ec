package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for Architecture.ErrorHandler, the first argument of TelmedexPaymentUseCase.
 */
internal class PaymentUseCaseErrorHandlerType : TypeReference<Architecture.ErrorHandler>()
