/*
 * Kodein type token that keys the payment-method presenter's factory lookup of its
 * TelmedexSelectPaymentMethodsViewModel contract instance.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSelectPaymentMethodsPresenterViewModelType :
    TypeReference<TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewModel>()
