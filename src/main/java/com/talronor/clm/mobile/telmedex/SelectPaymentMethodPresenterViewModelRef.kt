/*
 * Kodein type token capturing the contract's TelmedexSelectPaymentMethodViewModel interface, the
 * key SelectPaymentMethodPresenterFactory uses for its view model.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class SelectPaymentMethodPresenterViewModelRef :
    TypeReference<TelmedexPaymentContract.TelmedexSelectPaymentMethodViewModel>()
