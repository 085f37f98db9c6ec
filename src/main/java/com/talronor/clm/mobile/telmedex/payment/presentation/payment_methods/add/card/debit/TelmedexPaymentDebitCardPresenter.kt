/*
 * Presenter for the debit-card payment method screen. It logs an analytics view on start and turns
 * throttled button taps into either a Bancontact setup request or an activation on the view model.
 * It reacts to each new view state by going back, opening a store page or rendering. The view
 * model's state drives every decision; the presenter only reads it and forwards calls.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.debit

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class TelmedexPaymentDebitCardPresenter(
    private val view: TelmedexPaymentContract.TelmedexPaymentDebitCardView,
    viewModel: TelmedexPaymentContract.TelmedexPaymentDebitCardViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPaymentContract.TelmedexPaymentDebitCardViewState, TelmedexPaymentContract.TelmedexPaymentDebitCardViewModel>(
    viewModel,
    uiEventHandler
), TelmedexPaymentContract.TelmedexPaymentDebitCardPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The analytics pair supplies both logView arguments, first then second.
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_DEBIT_CARD.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_DEBIT_CARD.second
        )
    }

    init {
        // Ignore repeated taps within two seconds
        view.onButtonPressed().throttleFirst(
            2,
            TimeUnit.SECONDS
        ).subscribe {
            // One button serves both cases: while the state says Bancontact is not installed, a
            // tap asks the view model to set it up; otherwise it asks for activation.
            if (viewModel.state.isNotInstalledBancontact) {
                viewModel.initBancontact()
            } else {
                viewModel.activate()
            }
        }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexPaymentDebitCardViewState) {
        // afterActivate is checked first, so a state that also carries an initialized store URL
        // only navigates back and never opens the store.
        if (state.afterActivate) {
            router.previousScreen()
        } else if (state.initialized && state.storeUrl.isNotBlank()) {
            view.hideProgressBar()
            startGooglePlayStore(state.storeUrl)
            router.previousScreen()
        } else {
            view.render(state)
        }
    }

    private fun startGooglePlayStore(storeUrl: String) {
        view.getContext().startActivity(Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse(storeUrl)
            // Pinning the package to the Play Store app keeps the URL from being handled by a
            // browser or another app.
            this.setPackage("com.android.vending")
        })
    }
}
