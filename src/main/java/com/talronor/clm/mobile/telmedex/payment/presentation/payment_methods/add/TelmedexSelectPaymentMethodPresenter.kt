/*
 * Handles the screen where the user picks which kind of payment method to add. During construction
 * it subscribes to six view button streams. The debit and fleet buttons open their own add
 * screens, the credit button asks the view model to start an enrollment, and each terms button
 * opens a terms page. openWebViewWithUrl moves on to the payment web screen, and each new view
 * state is passed straight to the view.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexSelectPaymentMethodPresenter(
    private val view: TelmedexPaymentContract.TelmedexSelectPaymentMethodView,
    viewModel: TelmedexPaymentContract.TelmedexSelectPaymentMethodViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPaymentContract.TelmedexSelectPaymentMethodViewState, TelmedexPaymentContract.TelmedexSelectPaymentMethodViewModel>(
    viewModel,
    uiEventHandler
), TelmedexPaymentContract.TelmedexSelectPaymentMethodPresenter {

    /**
     * The subscriptions are made once, at construction, and are held in the base presenter's
     * disposables.
     */
    init {
        view.buttonDebitCardPressed().subscribe {
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.AddBancontactRoute)
        }.addTo(disposables)
        view.buttonDebitCardTacPressed().subscribe {
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.TermsAndConditionsRoute(TelmedexWebComponentContract.WebComponentRoutes.TERMS_B2C))
        }.addTo(disposables)
        // Unlike the other add buttons, this one does not navigate. It only asks the view model to
        // start an enrollment.
        view.buttonCreditCardPressed().subscribe {
            viewModel.enrollPaymentMethod()
        }.addTo(disposables)
        // The credit card terms open the same B2C page as the debit card terms.
        view.buttonCreditCardTacPressed().subscribe {
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.TermsAndConditionsRoute(TelmedexWebComponentContract.WebComponentRoutes.TERMS_B2C))
        }.addTo(disposables)
        view.buttonFleetCardPressed().subscribe {
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.AddFleetCardRoute)
        }.addTo(disposables)
        // Only the fleet card terms use the B2B page.
        view.buttonFleetCardTacPressed().subscribe {
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.TermsAndConditionsRoute(TelmedexWebComponentContract.WebComponentRoutes.TERMS_B2B))
        }.addTo(disposables)
    }

    /**
     * Runs on every ON_START, so the view is logged again each time the screen returns to the
     * foreground. The pair's first and second values are the two arguments passed to logView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_SELECT.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_SELECT.second)
    }

    /**
     * The view model's renderer is called before navigating. The pay URL and the transaction id
     * are wrapped together in one transfer object carried by the web route.
     */
    override fun openWebViewWithUrl(payUrl: String, mobileTransactionId: Long) {
        viewModel.renderer()
        router.nextScreen(
            TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentWebRoute(
                TelmedexPaymentContract.TelmedexEnrollPaymentTransfer(payUrl, mobileTransactionId)
            )
        )
    }

    /**
     * No filtering is done here, so every state change triggers a full render.
     */
    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexSelectPaymentMethodViewState) {
        view.render(state)
    }

}
