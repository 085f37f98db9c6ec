/*
 * Kodein type token that keys the finished-status presenter's factory lookup of its
 * TelmedexFinishedTransactionStatusViewModel contract instance.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexFinishedTransactionStatusPresenterViewModelType :
    TypeReference<TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewModel>()
