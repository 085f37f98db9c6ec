package com.talronor.clm.mobile.telmedex.payment

import android.content.Intent
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexPaymentContract {

    /**
     * Every field has a default, so a no-argument instance serves as the starting state and
     * updates can copy() just the fields that change.
     */
    data class TelmedexAuthorizedTransactionStatusViewState(
        val detail: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
        val showButton: Boolean = false,
        val intentUrl: String = "",
        val status: String = "",
        val intent: Intent? = null,
        val canStartBancontactApplication: Boolean = false,
        val mopId: Long = 0L,
        val showDialog: Boolean = false,
        val pumpNo: String = "",
        val mobileTransactionId: Long = 0L,
        val showProgressBar: Boolean = false,
        val withSmiles: Boolean = false,
        val isUpdated: Boolean = false,
        val savedLocalMobileTransactionId: Boolean = false,

        override  val stateNetwork: String = "",
        override  val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState

    /**
     * Holds only the transaction id besides the two inherited network and sync fields; everything
     * else on the failed screen is driven by its two button events.
     */
    data class TelmedexFailedTransactionStatusViewState(
        val mobileTransactionId: Long = 0L,

        override  val stateNetwork: String = "",
        override  val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexFailedTransactionStatusViewModel : Architecture.ViewModel<TelmedexFailedTransactionStatusViewState> {
        val mobileTransactionId: Long
    }

    interface TelmedexFailedTransactionStatusView : Architecture.Screen<TelmedexFailedTransactionStatusPresenter>, BaseView {
        /**
         * Emits Any because only the press matters, not a value.
         */
        fun onCheckDetailsPressed() : Observable<Any>
        fun onFinishPressed() : Observable<Any>
        /**
         * Takes the whole state, so each call should redraw the screen from it.
         */
        fun render(state: TelmedexFailedTransactionStatusViewState)
    }

    interface TelmedexFailedTransactionStatusPresenter : Architecture.Presenter

    /**
     * Mirrors the failed-status contract: same id exposure and same two buttons.
     */
    interface TelmedexAbortedTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexAbortedTransactionStatusViewState> {
        val mobileTransactionId: Long
    }

    interface TelmedexAbortedTransactionStatusView :
        Architecture.Screen<TelmedexAbortedTransactionStatusPresenter>, BaseView {
        fun onCheckDetailsPressed() : Observable<Any>
        fun onFinishPressed() : Observable<Any>
        fun render(state: TelmedexAbortedTransactionStatusViewState)
    }

    interface TelmedexAbortedTransactionStatusPresenter : Architecture.Presenter
}
