/*
 * Drives the finished-payment screen: it wires the view's two button streams in its constructor,
 * forwards each new view state to the view for rendering, and logs an analytics view when the
 * lifecycle starts. Only the finish button leads anywhere, by going back through the router, and
 * every subscription is collected in the inherited disposables.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.finished

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexFinishedTransactionStatusPresenter(
    private val view: TelmedexPaymentContract.TelmedexFinishedTransactionStatusView,
    viewModel: TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
): BasePresenter<TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewState, TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexFinishedTransactionStatusPresenter{
    /**
     * The subscriptions are made once, at construction, so the view must already be able to supply
     * its click streams here.
     */
    init {
        // Clicks on "check details" are subscribed to but trigger no action
        view.onCheckDetailsPressed().subscribe {
        }.addTo(disposables)

        view.onFinishPressed().subscribe {
            // Finishing returns to the previous screen rather than opening a new one.
            router.previousScreen()
        }.addTo(disposables)
    }

    /**
     * Rendering is delegated fully; the presenter adds no logic of its own between the view
     * model's state and the view.
     */
    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewState) {
        view.render(state)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        // Both components of the PAYMENT_FINISHED pair are passed, so each start of the lifecycle
        // logs one screen view.
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_FINISHED.first,TelmedexGoogleAnalyticsClassName.PAYMENT_FINISHED.second)
    }
}
