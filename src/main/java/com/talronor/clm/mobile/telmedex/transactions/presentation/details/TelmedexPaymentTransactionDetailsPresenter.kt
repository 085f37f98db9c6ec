/*
 * Presenter for a payment transaction's detail screen. It renders every view state the base
 * presenter forwards and logs a view on ON_START. A card press becomes a router screen keyed by
 * the card's mopId.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexPaymentTransactionDetailsPresenter(
    val view: TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsView,
    viewModel: TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsViewModel,
    val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexPaymentTransactionDetailsViewState, TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The analytics constant gives two values, read as first and second.
        analytics.logView(TelmedexGoogleAnalyticsClassName.TRANSACTIONS_PAYMENT_DETAILS.first, TelmedexGoogleAnalyticsClassName.TRANSACTIONS_PAYMENT_DETAILS.second)
    }

    override fun onViewStateChanged(state: TelmedexPaymentTransactionDetailsViewState) {
        view.render(state)
    }

    override fun onCardDetailsPressed(mopId: Long) {
        // Only mopId goes into the route; the transaction id stays in the view model.
        router.nextScreen(TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexCardDetailsRoute(mopId))
    }
}
