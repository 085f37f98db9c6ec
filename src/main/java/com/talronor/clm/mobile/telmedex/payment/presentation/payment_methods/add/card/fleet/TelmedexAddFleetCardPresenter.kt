/*
 * Connects the add fleet card view to its view model: at construction it forwards the card number
 * and security code streams and handles the add button. On start it logs a screen view. Each new
 * view state is turned into exactly one view action: show progress, go to the confirmation screen,
 * or render. Every subscription is held in disposables.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.fleet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexAddFleetCardPresenter(private val view: TelmedexPaymentContract.TelmedexAddFleetCardView,
                                   viewModel: TelmedexPaymentContract.TelmedexAddFleetCardViewModel,
                                   private val router: Architecture.Router,
                                   val analytics: ClmAnalytics,
                                   uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<TelmedexPaymentContract.TelmedexAddFleetCardViewState, TelmedexPaymentContract.TelmedexAddFleetCardViewModel>(viewModel, uiEventHandler), TelmedexPaymentContract.TelmedexAddFleetCardPresenter {

    /**
     * These subscriptions are made once, when the presenter is built.
     */
    init {
        view.apply {
            cardNumberChanged()
                    .subscribe { viewModel.cardNumberChanged(it) }
                    .addTo(disposables)
            securityCodeChanged()
                    .subscribe { viewModel.securityCodeChanged(it) }
                    .addTo(disposables)
            buttonAddPressed()
                    .subscribe {
                        // The keyboard is hidden on every press, even when the fields fail
                        // validation.
                        hideKeyboard()
                        // With invalid fields nothing is sent, so the press only closes the
                        // keyboard.
                        if (viewModel.isValidateFields()) {
                            viewModel.addButtonPressed()
                        }
                    }
                    .addTo(disposables)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The pair constant supplies both arguments, first and second.
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_FLEET_CARD.first, TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_FLEET_CARD.second)
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexAddFleetCardViewState) {
        // Branch order matters. showProgressBar true with mopId 42 only shows progress. mopId 42
        // with showProgressBar false hides progress and navigates without rendering.
        when {
            state.showProgressBar -> {
                view.showProgressBar()
            }
            // A mopId of 0L means no card has been added yet.
            state.mopId != 0L -> {
                view.hideProgressBar()
                // The confirmation screen receives the new mopId tagged with type "fleet".
                router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentConfirmationRoute(TelmedexPaymentContract.TelmedexSuccessCardAddedTransfer(state.mopId, type = "fleet")))
            }
            else -> view.render(state)
        }
    }

}
