/*
 * Holds the failed-transaction screen state, starting from a default view state and then storing
 * the constructor's mobileTransactionId in it.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.failed

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract

class TelmedexFailedTransactionStatusViewModel(
    app: Application,
    override val mobileTransactionId: Long
): TelmedexViewModel<TelmedexPaymentContract.TelmedexFailedTransactionStatusViewState>(app), TelmedexPaymentContract.TelmedexFailedTransactionStatusViewModel {

	override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexFailedTransactionStatusViewState =
        TelmedexPaymentContract.TelmedexFailedTransactionStatusViewState()

    init {
        // Copy replaces only mobileTransactionId and leaves every other field of the current state
        // unchanged.
        setState(getState().copy(mobileTransactionId = mobileTransactionId))
    }
}
