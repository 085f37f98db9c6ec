/*
 * Presenter for the transactions list. It renders every view state the base presenter forwards and
 * logs show and hide analytics around ON_START and ON_STOP. Filter, search and row presses become
 * router screens, and the first two are logged as button clicks.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsRoutes
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexTransactionsPresenter(
    val view: TelmedexTransactionsContract.TelmedexTransactionsView,
    viewModel: TelmedexTransactionsContract.TelmedexTransactionsViewModel,
    val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexTransactionsContract.TelmedexTransactionsViewState, TelmedexTransactionsContract.TelmedexTransactionsViewModel>(
    viewModel,
    uiEventHandler
), TelmedexTransactionsContract.TelmedexTransactionsPresenter {

    /**
     * Annotated lifecycle methods run only once this object observes a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Uses the same screen name as the hide event in onStop, so the two events pair up.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TransactionsScreen::class.simpleName)
        // A search left its query predicate on the shared filter; the full list drops it.
        viewModel.clearDependentPredicate()
    }

    override fun onViewStateChanged(state: TelmedexTransactionsContract.TelmedexTransactionsViewState) {
        view.render(state)
    }

    override fun onFilterPressed() {
        // Joins the screen's simple class name and ".filterButton" with no separator.
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsScreen::class.simpleName + ".filterButton")
        router.nextScreen(TelmedexTransactionsRoutes.TelmedexTransactionFilterRoute)
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsScreen::class.simpleName + ".searchButton")
        router.nextScreen(TelmedexTransactionsRoutes.TelmedexTransactionToSearchRoute)
    }

    override fun toTransactionDetails(transactionId: Long) {
        // The route carries the row's transactionId; no analytics event is logged.
        router.nextScreen(TelmedexTransactionsRoutes.TelmedexTransactionDetailsRoute(transactionId))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TransactionsScreen::class.simpleName)
    }
}
