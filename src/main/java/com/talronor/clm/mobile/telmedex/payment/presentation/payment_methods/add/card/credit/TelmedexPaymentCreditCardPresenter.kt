/*
 * Drives the screen for adding a credit card by reacting to the view's lifecycle and to user
 * actions. On create it applies the stored language preference to the view's resources, and on
 * start it logs a screen view. A back click starts a payment-method refresh and then returns to
 * the previous screen, while a detected enrollment moves on to the confirmation route. State
 * changes that come from BasePresenter go straight to the view's render.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.credit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexPaymentCreditCardPresenter(
    private val view: TelmedexPaymentContract.TelmedexPaymentCreditCardView,
    viewModel: TelmedexPaymentContract.TelmedexPaymentCreditCardViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPaymentContract.TelmedexPaymentCreditCardViewState, TelmedexPaymentContract.TelmedexPaymentCreditCardViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexPaymentCreditCardPresenter {
    /**
     * This is resolved eagerly from the view's context when the presenter is built, so the view
     * must already have a usable context then.
     */
    val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = view.getContext().injector.instance()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        // A null preference leaves the resources unchanged.
        synchronizationUseCase.getLocalPreference("LANGUAGE")?.let {
            SystemUtils.updateResources(it, view.getContext())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_CREDIT_CARD.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_CREDIT_CARD.second
        )
    }

    override fun onBackClick() {
        // The refresh is only started here, and navigation does not wait for it to complete.
        viewModel.updatePaymentMethods()
        router.previousScreen()
    }

    override fun toConfirmation(mobileTransactionId: Long) {
        // The transaction id is wrapped with the fixed type "credit", so an id of 42 becomes
        // TelmedexSuccessCardAddedTransfer(type = "credit", mobileTransactionId = 42) inside a
        // PaymentConfirmationRoute.
        router.nextScreen(
            TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentConfirmationRoute(
                TelmedexPaymentContract.TelmedexSuccessCardAddedTransfer(
                    type = "credit",
                    mobileTransactionId = mobileTransactionId
                )
            )
        )
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexPaymentCreditCardViewState) = view.render(state)
}
