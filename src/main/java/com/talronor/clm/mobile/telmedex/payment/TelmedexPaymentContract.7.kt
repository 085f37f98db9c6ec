/*
 * Declares the contract between the payment-status screens, their presenters and their view models
 * for a pending and an authorized transaction. A view renders an immutable state object and
 * exposes its button presses as observable streams. Its view model holds a shared transfer object
 * and emits new state for the view to render. Both screen flows share the transfer and status
 * enum, so changes to either affect both.
 */
package com.talronor.clm.mobile.telmedex.payment

import android.content.Intent
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexPaymentContract {
    data class TelmedexTransactionsToMerchandiseTransfer(
            val code: String? = null
    ) : Serializable

    /**
     * Unlike the classes around it, this is not a data class, so instances compare by reference
     * and have no copy(). Being Serializable lets it be placed in Intent extras or a Bundle.
     * Defaults (empty strings, zero ids, UNDEFINED) describe a transfer with nothing set.
     */
    class TelmedexCommonTransactionStatusTransfer(
            val intentUrl: String = "",
            val mopId: Long = 0,
            val inProgress: Boolean = false,
            val mobileTransactionId: Long = 0,
            val pumpNo: String = "",
            val direction: PaymentStatusDirection = PaymentStatusDirection.UNDEFINED,
            val payUrl: String = "") : Serializable

    /**
     * UNDEFINED is the default direction in both the transfer and the authorized view state, so it
     * marks a value that was never assigned.
     */
    enum class PaymentStatusDirection {
        PENDING,
        AUTHORIZED,
        FAILED,
        ABORTED,
        FINISHED,
        UNCOMPLETED,
        UNDEFINED
    }

    /**
     * Button presses are typed Observable<Any>, so subscribers react only to the emission, not to
     * its value.
     */
    interface TelmedexPendingTransactionStatusView : Architecture.Screen<TelmedexPaymentContract.TelmedexPendingTransactionStatusPresenter>, BaseView {
        fun render(state: TelmedexPendingTransactionStatusViewState)
        fun onCheckAuthorizationPressed(): Observable<Any>
        fun onCancelTransactionPressed(): Observable<Any>
    }

    interface TelmedexPendingTransactionStatusPresenter : Architecture.Presenter {

    }

    /**
     * Exposes the same transfer type as the authorized view model, so one transfer instance can
     * serve both screens.
     */
    interface TelmedexPendingTransactionStatusViewModel : Architecture.ViewModel<TelmedexPendingTransactionStatusViewState> {
        fun checkIfApplicationHasBeenInstalled()
        fun saveMobileTransactionId(mobileTransactionId: Long)
        fun cancelTransaction()
        fun onStart()
        fun renderer()
        val transfer: TelmedexCommonTransactionStatusTransfer
    }

    /**
     * Each render receives a complete snapshot; all defaults are off, empty, null or zero. The two
     * overrides are required by ApplicationViewState.
     */
    data class TelmedexPendingTransactionStatusViewState(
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
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexAuthorizedTransactionStatusView : Architecture.Screen<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusPresenter>, BaseView {
        fun render(state: TelmedexAuthorizedTransactionStatusViewState)
        fun onCancelTransactionPressed(): Observable<Any>
    }

    interface TelmedexAuthorizedTransactionStatusPresenter : Architecture.Presenter {

    }

    interface TelmedexAuthorizedTransactionStatusViewModel : Architecture.ViewModel<TelmedexAuthorizedTransactionStatusViewState> {
        fun cancelTransaction()
        fun onStart()
        val transfer: TelmedexCommonTransactionStatusTransfer
    }

    /**
     * transferDirection starts as UNDEFINED, like the transfer's own direction.
     */
    data class TelmedexAuthorizedTransactionStatusViewState(
            val detail: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
            val isCanceled: Boolean = false,
            val success: Boolean = false,
            val pumpNo: String = "",
            val transferDirection: PaymentStatusDirection = PaymentStatusDirection.UNDEFINED,
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState
}
