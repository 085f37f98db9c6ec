package com.talronor.clm.mobile.telmedex.payment

import android.content.Intent
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexPaymentContract {

    /**
     * Carries no message or cause, so callers can tell it apart only by its type.
     */
    class ServiceTemporaryBlockedException: Exception()

    interface TelmedexCheckPendingTransactionView : Architecture.Screen<TelmedexCheckPendingTransactionPresenter>,
        BaseView {
        fun showTryAgainButton()
        fun hideTryAgainButton()
        fun showFailedDescription()
        fun showDefaultDescription()
        /**
         * The item type is Any, so subscribers can react only to each emission, not to a typed
         * value.
         */
        fun onTryAgainClick(): Observable<Any>
        fun startAnimation()
        fun stopAnimation()
    }

    interface TelmedexCheckPendingTransactionPresenter : Architecture.Presenter

    interface TelmedexCheckPendingTransactionViewModel :
        Architecture.ViewModel<TelmedexCheckPendingTransactionViewState> {
        fun searchPendingTransaction()
    }

    /**
     * Every field has a default, so the no-argument constructor gives the initial state.
     */
    data class TelmedexCheckPendingTransactionViewState(
        val mobileTransactionId: Long = 0,
        val isError: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexCheckingTransactionStatusView : Architecture.Screen<TelmedexCheckingTransactionStatusPresenter>,
        BaseView {
    }

    interface TelmedexCheckingTransactionStatusPresenter : Architecture.Presenter

    interface TelmedexCheckingTransactionStatusViewModel :
        Architecture.ViewModel<TelmedexCheckingTransactionStatusViewState> {
        fun onStart()
        /**
         * Nullable, so callers must handle a missing transfer.
         */
        fun getTransfer(): TelmedexCommonTransactionStatusTransfer?
    }

    /**
     * Intent does not override equals, so two states are equal only when they hold the same intent
     * instance, even if every other field matches.
     */
    data class TelmedexCheckingTransactionStatusViewState(
        val detail: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
        val showButton: Boolean = false,
        val intentUrl: String = "",
        val status: String = "",
        val intent: Intent? = null,
        val canStartBancontactApplication: Boolean = false,
        val mopId: Long = 0,
        val showDialog: Boolean = false,
        val pumpNo: String = "",
        val mobileTransactionId: Long = 0,
        val showProgressBar: Boolean = false,
        val withSmiles: Boolean = false,
        val isUpdated: Boolean = false,
        val savedLocalMobileTransactionId: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState
}
