package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the contract's TelmedexPaymentViewModel type so Kodein can resolve it by type.
 */
internal class TelmedexPaymentViewModelToken : TypeReference<TelmedexPaymentContract.TelmedexPaymentViewModel>()
