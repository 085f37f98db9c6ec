/*
 * Drives the screen where the user picks a saved payment method: it turns view taps into
 * navigation or view-model calls, and turns view-model state and result events back into view
 * updates. The view model's state decides between showing the spinner and rendering the list. A
 * successful selection result takes the user back one screen, and only once. Other success results
 * and all errors go to the base presenter. A screen view is logged to analytics each time the
 * lifecycle reaches start.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.select

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexSelectPaymentMethodsView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class TelmedexSelectPaymentMethodsPresenter(
    private val view: TelmedexSelectPaymentMethodsView,
    viewModel: TelmedexSelectPaymentMethodsViewModel,
    private val router: Router,
    val analytics: ClmAnalytics,
    uiEventHandler: UiEventHandler
) : BasePresenter<TelmedexSelectPaymentMethodsViewState, TelmedexSelectPaymentMethodsViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexSelectPaymentMethodsPresenter {

    init {
        // The subscription is added to the base presenter's disposables, so it lasts until those
        // are cleared. Each tap on add opens the add-payment-method route.
        view.addPressed().subscribe {
            router.nextScreen(TelmedexPaymentScreenRoute.AddPaymentMethodRoute)
        }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexSelectPaymentMethodsViewState) {
        // While progress is shown the state is not rendered, so the list is redrawn only from a
        // state whose showProgressBar is false.
        if (state.showProgressBar) {
            view.showProgressBar()
        } else {
            view.hideProgressBar()
            view.render(state)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // PAYMENT_METHODS is used as a pair, and its first and second values are passed as the two
        // analytics arguments.
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS.first, TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS.second)
    }

    override fun selectPaymentMethod(mopId: Long) {
        // This call returns nothing; the outcome comes back later through handleSuccessEvent or
        // handleErrorEvent.
        viewModel.selectPaymentMethod(mopId)
    }

    // Ensures the screen is left only once, even if the selection result arrives again
    private var isSelected = false

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only the selected-payment-method result is handled here. Any other success result goes
        // to the base handling.
        if (successResult is TelmedexPaymentContract.SelectedPaymentMethodSuccessResult) {
            if (!isSelected) {
                isSelected = true
                router.previousScreen()
            }
        } else super.handleSuccessEvent(successResult)
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // The base handling runs first, and then the spinner is hidden so that a failed request
        // does not leave it showing.
        super.handleErrorEvent(errorResult)
        view.hideProgressBar()
    }
}
