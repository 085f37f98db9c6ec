package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexPaymentContract {

    interface TelmedexFinishedTransactionStatusView :
        Architecture.Screen<TelmedexFinishedTransactionStatusPresenter>, BaseView {
        fun render(state: TelmedexFinishedTransactionStatusViewState)
        /**
         * Typed Any, so subscribers can react to the event but not use its value.
         */
        fun onFinishPressed(): Observable<Any>
        fun onCheckDetailsPressed(): Observable<Any>
    }

    interface TelmedexFinishedTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexFinishedTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexFinishedTransactionStatusViewState> {
        val transfer: TelmedexFinishedTransactionStatusTransfer
    }

    /**
     * As a data class, it compares by field values, and copy() can change single fields.
     * stateNetwork and stateSync are required by ApplicationViewState.
     */
    data class TelmedexFinishedTransactionStatusViewState(
        val mobileTransactionId: Long = 0L,
        val loyaltyTransactionId: Long = 0L,
        val withSmiles: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Implements Serializable, so any field added here must be serializable too. It is a plain
     * class, unlike the view states, so it has no value equality or copy().
     */
    class TelmedexFinishedTransactionStatusTransfer(
        val mobileTransactionId: Long = 0L,
        val loyaltyTransactionId: Long = 0L,
        val mopId: Long = 0L
    ) : Serializable

    data class TelmedexAbortedTransactionStatusViewState(
        val mobileTransactionId: Long = 0L,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexUncompletedTransactionStatusView :
        Architecture.Screen<TelmedexUncompletedTransactionStatusPresenter>, BaseView

    interface TelmedexUncompletedTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexUncompletedTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexUncompletedTransactionStatusViewState> {
        val transfer: TelmedexCommonTransactionStatusTransfer
        fun onStart()
    }
}
