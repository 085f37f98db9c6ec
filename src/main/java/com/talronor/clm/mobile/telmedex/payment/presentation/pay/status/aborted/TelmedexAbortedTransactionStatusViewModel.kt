/*
 * Holds the aborted-transaction view state, starting from the default state and stamping in the
 * transaction id passed to the constructor.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.aborted

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract

class TelmedexAbortedTransactionStatusViewModel(app: Application, override val mobileTransactionId: Long) : TelmedexViewModel<TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewState>(app), TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewModel {
    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewState {
        return TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewState()
    }

    /**
     * copy keeps every default field and only replaces mobileTransactionId, so the state carries
     * the id from construction on.
     */
    init {
        state = state.copy(mobileTransactionId = mobileTransactionId)
    }
}
