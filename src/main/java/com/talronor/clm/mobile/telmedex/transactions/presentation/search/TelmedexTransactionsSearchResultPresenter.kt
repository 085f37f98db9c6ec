/*
 * Runs the transaction search result screen. It renders view model state and logs screen and
 * button events. It also routes to the filter, search or transaction details screens. Each
 * navigation hides the keyboard first, using the same ActivityWrapper lookup. Apart from rendering
 * state, the presenter calls nothing on the view model. All user actions here end in a router
 * call.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsRoutes
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsSearchResultView
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexTransactionsSearchResultPresenter(
    val view: TelmedexTransactionsSearchResultView,
    viewModel: TelmedexTransactionsSearchResultViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexTransactionsSearchResultViewState, TelmedexTransactionsSearchResultViewModel>(
    viewModel,
    uiEventHandler
),
    TelmedexTransactionsContract.TelmedexTransactionsSearchResultPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Paired with the hide event in onStop under the same screen name. Button events append
        // a suffix to this name.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TransactionsSearchResultScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexTransactionsSearchResultViewState) {
        // The presenter keeps no state of its own. Each view model state is handed to the view
        // unchanged.
        view.render(state)
    }

    override fun onFilterPressed() {
        // The button event name is the screen's class name plus ".filterButton". It is logged
        // before the keyboard is hidden and the filter route is opened.
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsSearchResultScreen::class.simpleName + ".filterButton")
        hideKeyboard()
        router.nextScreen(TelmedexTransactionsRoutes.TelmedexTransactionFilterRoute)
    }

    private fun hideKeyboard() {
        // When the wrapper's activity is null, the keyboard is left as is and no error is raised.
        injector(view.getContext()).instance<ActivityWrapper>().activity?.let {
            it.hideKeyboard()
        }
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsSearchResultScreen::class.simpleName + ".searchButton")
        hideKeyboard()
        // This route leads back to the search screen, from which a new query reaches this screen
        // again.
        router.nextScreen(TelmedexTransactionsRoutes.TelmedexTransactionToSearchRoute)
    }

    override fun toTransactionsDetails(id: Long) {
        hideKeyboard()
        // The id is already a Long here. The search screen's suggestion path parses a string id
        // and uses a different details route.
        router.nextScreen(TelmedexTransactionsRoutes.TelmedexTransactionDetailsRoute(id))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TransactionsSearchResultScreen::class.simpleName)
    }

}
