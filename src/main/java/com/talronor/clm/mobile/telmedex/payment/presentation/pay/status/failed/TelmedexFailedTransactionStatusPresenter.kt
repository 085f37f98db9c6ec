/*
 * Drives the failed-payment status screen. On construction it subscribes to the view's two click
 * streams, and each subscription is added to disposables so it lives only as long as the base
 * presenter keeps them. The finish button returns to the previous screen through the router. Each
 * view state delivered by the base class is passed straight to the view's render.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.failed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexFailedTransactionStatusPresenter(
    private val view: TelmedexPaymentContract.TelmedexFailedTransactionStatusView,
    viewModel: TelmedexPaymentContract.TelmedexFailedTransactionStatusViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
) : BasePresenter<TelmedexPaymentContract.TelmedexFailedTransactionStatusViewState, TelmedexPaymentContract.TelmedexFailedTransactionStatusViewModel>(
    viewModel,
    uiEventHandler
), TelmedexPaymentContract.TelmedexFailedTransactionStatusPresenter {

    init {
        // Clicks on "check details" are consumed without any action
        view.onCheckDetailsPressed().subscribe {
        }.addTo(disposables)
        // The presenter is built during the screen's inject, so this subscription exists before
        // the user can tap back.
        view.onFinishPressed()
            .subscribe { router.previousScreen() }
            .addTo(disposables)
    }

    /**
     * Runs on every ON_START once this presenter observes a lifecycle, so coming back from the
     * background logs another view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The first and second parts of the PAYMENT_FAILED pair become the two arguments of
        // logView.
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_FAILED.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_FAILED.second
        )
    }

    /**
     * Rendering is left to the view, and the presenter keeps no copy of the state.
     */
    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexFailedTransactionStatusViewState) = view.render(state)
}
