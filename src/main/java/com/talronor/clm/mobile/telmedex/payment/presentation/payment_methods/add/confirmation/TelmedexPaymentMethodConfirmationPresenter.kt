/*
 * Drives the confirmation screen shown after a payment method is added. The finish button
 * refreshes the payment methods and returns to the previous screen. onStart logs an analytics view
 * chosen by the transfer type. Each view-state change either starts a timed status update for a
 * pending enrollment or renders the state.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.confirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexPaymentMethodConfirmationPresenter(
    private val view: TelmedexPaymentContract.TelmedexPaymentMethodConfirmationView,
    viewModel: TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewState, TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexPaymentMethodConfirmationPresenter {

    /**
     * Subscribed once at construction; the subscription is held in the presenter's disposables
     * until they are disposed.
     */
    init {
        view.buttonFinishPressed()
            .subscribe {
                viewModel.updatePaymentMethods()
                router.previousScreen()
            }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        viewModel.transfer.run {
            // Only the exact type "credit" logs the credit card confirmation view; any other value
            // logs the fleet card one.
            if (type == "credit") {
                analytics.logView(
                    TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_CREDIT_CARD_CONFIRMATION.first,
                    TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_CREDIT_CARD_CONFIRMATION.second
                )
            } else {
                analytics.logView(
                    TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_FLEET_CARD_CONFIRMATION.first,
                    TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_FLEET_CARD_CONFIRMATION.second
                )
            }
        }
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewState) {
        state.run {
            // A pending status is never rendered. Its mobileTransactionId goes to
            // startUpdateWithTimer, and only a later state with no details or a different status
            // reaches view.render.
            if (details != null && details.status == TelmedexPaymentDataContract.STATUS_PENDING) {
                viewModel.startUpdateWithTimer(details.mobileTransactionId)
            } else {
                view.render(state)
            }
        }
    }
}
