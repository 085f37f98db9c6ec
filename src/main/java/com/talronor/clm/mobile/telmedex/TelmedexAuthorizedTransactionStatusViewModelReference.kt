/*
 * Kodein type token that captures the contract's authorized transaction status view model
 * interface, keeping that type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAuthorizedTransactionStatusViewModelReference : TypeReference<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewModel>()
