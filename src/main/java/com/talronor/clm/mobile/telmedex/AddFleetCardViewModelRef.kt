/*
 * Kodein type token capturing the contract's TelmedexAddFleetCardViewModel interface as a binding
 * key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class AddFleetCardViewModelRef : TypeReference<TelmedexPaymentContract.TelmedexAddFleetCardViewModel>()
