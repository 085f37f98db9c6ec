/*
 * Presents the outdoor payment screen. On every start it logs the view, refreshes the customer and
 * checks for pending transactions, and each resulting state goes straight to the view's render.
 * The view chooses between the two filling-up callbacks by whether the state holds a pending id.
 * The methods-of-payment click stream, subscribed in init, only navigates.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentPresenter(
    private val view: TelmedexPaymentContract.TelmedexPaymentView,
    viewModel: TelmedexPaymentViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPaymentViewState, TelmedexPaymentViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexPaymentPresenter {

    init {
        // Subscribed once, when the presenter is built; the disposable is kept in the base
        // presenter's disposables.
        view.onMethodsOfPaymentClick()
            .subscribe { router.nextScreen(TelmedexPaymentScreenRoute.MethodsOfPaymentRoute) }
            .addTo(disposables)
    }

    /**
     * A pending transaction is looked for on every start, so one left behind shows again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT.first, TelmedexGoogleAnalyticsClassName.PAYMENT.second)
        viewModel.updateCustomer(true)
        viewModel.checkPendingTransactions()
    }

    /**
     * No logic is applied here; the view derives the pending or active layout from the state
     * itself.
     */
    override fun onViewStateChanged(state: TelmedexPaymentViewState) = view.render(state)

    /**
     * The checking screen polls the transaction and moves on to the screen of its status.
     */
    override fun onContinueFillingUpPressed(mobileTransactionId: Long) {
        router.nextScreen(
            TelmedexPaymentScreenRoute.CheckingTransactionStatusRoute(
                TelmedexCommonTransactionStatusTransfer(mobileTransactionId = mobileTransactionId, inProgress = true)
            )
        )
    }

    override fun onStartFillingUpPressed() {
        // A new filling up begins on the virtual pot details screen, with no transaction id.
        router.nextScreen(TelmedexPaymentScreenRoute.PaymentDetailsVirtualPotRoute)
    }
}
