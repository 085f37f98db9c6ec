/*
 * Drives the payment methods screen by turning view clicks and view model state into navigation
 * and view calls. The add button's click stream is subscribed once when the presenter is built, so
 * the view must already be able to return that stream at construction time. Each ON_START logs a
 * screen view and asks the view model to refresh the payment methods. State changes then come back
 * through onViewStateChanged, which either shows the progress bar or hides it and renders the
 * list. Item taps from the view arrive as toEnrolledCardDetails or toPendingCardDetails and become
 * router routes.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexEnrollPaymentTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentMethodsPresenter(
        private val view: TelmedexPaymentContract.TelmedexPaymentMethodsView,
        viewModel: TelmedexPaymentContract.TelmedexPaymentMethodsViewModel,
        private val router: Architecture.Router,
        val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<TelmedexPaymentContract.TelmedexPaymentMethodsViewState, TelmedexPaymentContract.TelmedexPaymentMethodsViewModel>(viewModel, uiEventHandler),
        TelmedexPaymentContract.TelmedexPaymentMethodsPresenter {

    init {
        // The subscription is added to the base class's disposables and lives as long as the
        // presenter, not a single start/stop cycle.
        view.addPressed()
                .subscribe {
                    router.nextScreen(TelmedexPaymentScreenRoute.AddPaymentMethodRoute)
                }
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS.first, TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS.second)
        // This runs on every start, not just the first, so returning from the add or detail
        // screens refreshes the list.
        viewModel.updatePaymentMethods(true)
    }

    /*****************************************************************************************************************
     **************************************************** ROUTER *****************************************************
     *****************************************************************************************************************/

    override fun toEnrolledCardDetails(mopId: Long) {
        // The card's mopId is passed along so the detail screen can tell which enrolled card was
        // tapped.
        router.nextScreen(TelmedexPaymentScreenRoute.EnrolledCardRoute(mopId))
    }

    override fun toPendingCardDetails(payUrl: String, mobileTransactionId: Long) {
        // A pending enrollment opens the payment web route again, rebuilt from the item's pay URL
        // and mobile transaction id.
        router.nextScreen(TelmedexPaymentScreenRoute.PaymentWebRoute(
                TelmedexEnrollPaymentTransfer(payUrl, mobileTransactionId, true)
        ))
    }

    /*****************************************************************************************************************
     ******************************************************* UI ******************************************************
     *****************************************************************************************************************/

    override fun handleErrorEvent(errorResult: ErrorResult) {
        super.handleErrorEvent(errorResult)
        // The progress bar is hidden after the base handling so that a failed load does not leave
        // the spinner showing.
        view.hideProgressBar()
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexPaymentMethodsViewState) {
        // While loading, render is skipped, so the list keeps whatever it last showed until a
        // state without the progress flag arrives.
        if (state.showProgressBar) {
            view.showProgressBar()
        } else {
            view.hideProgressBar()
            view.render(state)
        }
    }
}
