/*
 * Drives the authorized payment status screen. It forwards cancel taps and the start event to the
 * view model, and turns each view state it receives into either a navigation step or a render.
 * Aborted, finished, failed, pending and uncompleted statuses send the router to the matching
 * status route, carrying the transaction ids and payment data that route needs. Only a state whose
 * own status is not ABORTED and that has no detail is drawn on this screen.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.authorized

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexFinishedTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.PaymentStatusDirection
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexAuthorizedTransactionStatusPresenter(
    private val view: TelmedexAuthorizedTransactionStatusView,
    viewModel: TelmedexAuthorizedTransactionStatusViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
) : BasePresenter<TelmedexAuthorizedTransactionStatusViewState, TelmedexAuthorizedTransactionStatusViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusPresenter {

    /**
     * The subscription is made at construction, so the cancel button must already be findable in
     * the view when the presenter is built. The subscription is kept in the inherited disposables,
     * and each click calls cancelTransaction once.
     */
    init {
        view.onCancelTransactionPressed()
            .subscribe { viewModel.cancelTransaction() }
            .addTo(disposables)
    }

    /**
     * Runs on the ON_START event when this presenter observes a lifecycle. The analytics view is
     * logged before the view model is told to start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_AUTHORIZED.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_AUTHORIZED.second
        )
        viewModel.onStart()
    }


    override fun onViewStateChanged(state: TelmedexAuthorizedTransactionStatusViewState) {
        // A top-level ABORTED status wins over any detail: the aborted route gets the state's own
        // mobileTransactionId, and nothing is rendered.
        if (state.status == "ABORTED") {
            router.nextScreen(TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute(state.mobileTransactionId))
        } else {
            // also returns the non-null detail, so the elvis branch renders only when detail is
            // null. A detail whose status matches none of the cases below neither navigates nor
            // renders, so the screen stays as it was.
            state.detail?.also {
                // For example, a state with any status other than ABORTED and a detail status of
                // FAILED goes to the failed route with the detail's mobileTransactionId, not the
                // state's.
                when (it.status) {
                    "ABORTED" -> {
                        router.nextScreen(TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute(it.mobileTransactionId))
                    }
                    "FINISHED" -> {
                        // The finished route carries the mobile and loyalty transaction ids plus
                        // mopId, and it is the only route here that takes the loyalty id.
                        router.nextScreen(
                            TelmedexPaymentScreenRoute.FinishedTransactionStatusRoute(
                                TelmedexFinishedTransactionStatusTransfer(
                                    it.mobileTransactionId, it.loyaltyTransactionId, it.mopId
                                )
                            )
                        )
                    }
                    "FAILED" -> {
                        router.nextScreen(TelmedexPaymentScreenRoute.FailedTransactionStatusRoute(it.mobileTransactionId))
                    }
                    "PENDING" -> {
                        // The pending and uncompleted routes share one transfer type holding the
                        // intent URL, mopId and mobile id. Its direction field is what tells the
                        // two apart.
                        router.nextScreen(
                            TelmedexPaymentScreenRoute.PendingTransactionStatusRoute(
                                TelmedexCommonTransactionStatusTransfer(
                                    it.ccvIntentUrl,
                                    it.mopId,
                                    mobileTransactionId = it.mobileTransactionId,
                                    direction = PaymentStatusDirection.PENDING
                                )
                            )
                        )
                    }
                    "UNCOMPLETED" -> {
                        router.nextScreen(
                            TelmedexPaymentScreenRoute.UncompletedTransactionStatusRoute(
                                TelmedexCommonTransactionStatusTransfer(
                                    it.ccvIntentUrl,
                                    it.mopId,
                                    mobileTransactionId = it.mobileTransactionId,
                                    direction = PaymentStatusDirection.UNCOMPLETED
                                )
                            )
                        )
                    }
                    else -> {
                    }
                }
            } ?: view.render(state)
        }
    }
}
