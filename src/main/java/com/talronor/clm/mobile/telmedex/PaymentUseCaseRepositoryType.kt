package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the repository contract, not the concrete TelmedexPaymentLocalRepository class.
 */
internal class PaymentUseCaseRepositoryType : TypeReference<TelmedexPaymentContract.TelmedexPaymentRepository>()
