/*
 * Drives the pending-payment screen by turning the view's button clicks into view-model calls, and
 * each view state the view model emits into a single action: navigating to a result screen,
 * opening an app chooser, showing a one-time dialog, or rendering the view. onViewStateChanged
 * checks its conditions in a fixed priority order, so only the first one that matches acts on a
 * state. Launching takes two states: the first asks the view model to save the transaction id, and
 * a later state that reports the id as saved opens the chooser. dialogShown is shared by the
 * check-click handler and the state handler.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.pending

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexFinishedTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute.AuthorizedTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute.FailedTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute.FinishedTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute.UncompletedTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPendingTransactionStatusView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPendingTransactionStatusViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPendingTransactionStatusViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.PaymentStatusDirection
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexPendingTransactionStatusPresenter(
    private val view: TelmedexPendingTransactionStatusView,
    viewModel: TelmedexPendingTransactionStatusViewModel,
    private val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPendingTransactionStatusViewState, TelmedexPendingTransactionStatusViewModel>(viewModel, uiEventHandler), TelmedexPaymentContract.TelmedexPendingTransactionStatusPresenter {

    /**
     * Set when the dialog is shown and cleared on every check press, so repeated states with
     * showDialog show the dialog at most once per check attempt.
     */
    private var dialogShown = false

    init {
        // Clearing dialogShown first lets a new check that still reports showDialog bring the
        // dialog back.
        view.onCheckAuthorizationPressed()
            .subscribe { dialogShown = false; viewModel.checkIfApplicationHasBeenInstalled() }
            .addTo(disposables)
        view.onCancelTransactionPressed()
            .subscribe { viewModel.cancelTransaction() }
            .addTo(disposables)
    }

    /**
     * Reached through the lifecycle annotation rather than a direct call, which is why the unused
     * warning is suppressed.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Logs the screen view with both parts of the PAYMENT_PENDING pair before the view model
        // is told to start.
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_PENDING.first, TelmedexGoogleAnalyticsClassName.PAYMENT_PENDING.second)
        viewModel.onStart()
    }

    override fun onViewStateChanged(state: TelmedexPendingTransactionStatusViewState) {
        // Order matters. A top-level "ABORTED" status beats everything, then launching, then
        // saving the id, then the dialog, then routing on detail. For example, a state with status
        // "ABORTED" and a non-null intent navigates away without launching anything.
        when {
            state.status == "ABORTED" -> router.nextScreen(TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute(state.mobileTransactionId))
            // Second launch step: the id is already saved, so the chooser opens and then
            // renderer() is called on the view model. This is checked before the save branch, so a
            // state with both flags launches instead of saving again.
            state.savedLocalMobileTransactionId && state.intent != null -> { startBancontactApplication(state.intent); viewModel.renderer() }
            // First launch step: an intent exists and can be started, so only the id is saved, and
            // the launch waits for a state that reports it as saved.
            state.intent != null && state.canStartBancontactApplication -> viewModel.saveMobileTransactionId(state.mobileTransactionId)
            // The dialog branch sits below the launch branches, so a state that also carries a
            // launchable intent never shows the dialog.
            state.showDialog && !dialogShown -> { dialogShown = true; showDialog() }
            // Maps the detail status string to a route. An unknown status does nothing, and
            // view.render is skipped too, because this branch has already matched.
            state.detail != null -> when (state.detail.status) {
                "FINISHED" -> router.nextScreen(FinishedTransactionStatusRoute(
                    TelmedexFinishedTransactionStatusTransfer(
                        state.detail.mobileTransactionId,
                        state.detail.loyaltyTransactionId,
                        state.detail.mopId
                    )
                ))
                "AUTHORIZED" -> router.nextScreen(AuthorizedTransactionStatusRoute(
                    TelmedexCommonTransactionStatusTransfer(
                        direction = PaymentStatusDirection.AUTHORIZED,
                        pumpNo = state.detail.pumpNumber.toString(),
                        mobileTransactionId = state.detail.mobileTransactionId,
                        mopId = state.detail.mopId
                    )
                ))
                "ABORTED" -> router.nextScreen(AbortedTransactionStatusRoute(state.detail.mobileTransactionId))
                "FAILED" -> router.nextScreen(FailedTransactionStatusRoute(state.detail.mobileTransactionId))
                "UNCOMPLETED" -> router.nextScreen(UncompletedTransactionStatusRoute(
                    TelmedexCommonTransactionStatusTransfer(
                        direction = PaymentStatusDirection.UNCOMPLETED,
                        intentUrl = state.detail.ccvIntentUrl,
                        mobileTransactionId = state.detail.mobileTransactionId,
                        mopId = state.detail.mopId
                    )
                ))
                else -> {}
            }
            else -> view.render(state)
        }
    }

    /**
     * Wraps the intent in a chooser with a localized title and starts it from the view's context.
     */
    private fun startBancontactApplication(intent: Intent) {
        view.getContext().startActivity(
            Intent.createChooser(intent, view.getContext().getString(R.string.labels_payment_bancontact_chooser_title))
        )
    }

    /**
     * The positive listener is empty, so the OK action runs no code of its own.
     */
    private fun showDialog() {
        navigator.showCLMDialog(TelmedexDialog.getInstance(
            title = view.getContext().getString(R.string.profile_dialog_information),
            message = view.getContext().getString(R.string.labels_pay_dialog_missingBancontactApplication),
            positiveLabel = view.getContext().getString(R.string.dialog_ok),
            positiveListener = { })
        )
    }
}
