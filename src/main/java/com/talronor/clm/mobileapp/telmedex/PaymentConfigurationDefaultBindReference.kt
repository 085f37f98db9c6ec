package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the nested TelmedexPaymentContract.PaymentConfiguration type.
 */
class PaymentConfigurationDefaultBindReference: TypeReference<TelmedexPaymentContract.PaymentConfiguration>()
