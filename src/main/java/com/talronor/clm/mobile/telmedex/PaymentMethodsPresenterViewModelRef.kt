/*
 * Kodein type token capturing the contract's TelmedexPaymentMethodsViewModel interface, the key
 * PaymentMethodsPresenterFactory uses for its view model.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class PaymentMethodsPresenterViewModelRef :
    TypeReference<TelmedexPaymentContract.TelmedexPaymentMethodsViewModel>()
