/*
 * Same TelmedexPaymentContract.PaymentConfiguration type as
 * PaymentConfigurationDefaultBindReference, kept as a separate token.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class PaymentConfigurationInstanceReference: TypeReference<TelmedexPaymentContract.PaymentConfiguration>()
