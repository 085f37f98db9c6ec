/*
 * Drives the aborted-payment status screen. On construction it subscribes to the view's button
 * click streams, and the finish button sends the user back through the router. It logs an
 * analytics view event when the lifecycle reaches ON_START, and passes each view state from the
 * view model to the view for rendering. Subscriptions are added to the inherited disposables so
 * they can be released together.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.aborted

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexAbortedTransactionStatusPresenter(private val view: TelmedexPaymentContract.TelmedexAbortedTransactionStatusView, viewModel: TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewModel, private val router: Architecture.Router, val analytics: ClmAnalytics, uiEventHandler: Architecture.UiEventHandler) : BasePresenter<TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewState, TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewModel>(viewModel, uiEventHandler), TelmedexPaymentContract.TelmedexAbortedTransactionStatusPresenter {
    init {
        view.onCheckDetailsPressed().subscribe {
        }.addTo(disposables)

        // Finish goes back to whatever screen came before, not to a fixed destination.
        view.onFinishPressed().subscribe {
            router.previousScreen()
        }.addTo(disposables)
    }

    /**
     * Runs on every ON_START of a lifecycle this presenter observes, so returning to the
     * foreground logs the view again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // PAYMENT_ABORTED is a pair, and its first and second elements become the two logView
        // arguments.
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_ABORTED.first, TelmedexGoogleAnalyticsClassName.PAYMENT_ABORTED.second)
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewState) = view.render(state)
}
