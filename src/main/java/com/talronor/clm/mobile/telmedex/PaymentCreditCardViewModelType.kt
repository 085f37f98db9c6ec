/*
 * Kodein type key for the contract view model type, distinct from the presentation class with the
 * same simple name.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentCreditCardViewModelType : TypeReference<TelmedexPaymentContract.TelmedexPaymentCreditCardViewModel>()
