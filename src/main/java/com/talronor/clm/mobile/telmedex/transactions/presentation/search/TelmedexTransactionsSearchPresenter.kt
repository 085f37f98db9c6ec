/*
 * Runs the transaction search screen. Typed query text goes to the view model, and the view
 * model's success results are turned into keyboard hiding and navigation. Pressing search done
 * saves the query as a recent search. The saved result triggers prepareDependentPredicate, and
 * that result opens the search result screen. Tapping a recent item starts at the prepare step.
 * Back clears the predicate, and navigation happens only after the view model confirms with its
 * clean result. Every state change is passed straight to view.render.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsRoutes
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsSearchView
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsSearchViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsSearchViewState
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.CleanSearchPredicateForSearchTransactionsSuccessResult
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.PrepareDependentPredicateForSearchTransactionsSuccessResult
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.SavedRecentSearchTransactionsSuccessResult
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class TelmedexTransactionsSearchPresenter(
    val view: TelmedexTransactionsSearchView,
    viewModel: TelmedexTransactionsSearchViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexTransactionsSearchViewState, TelmedexTransactionsSearchViewModel>(
    viewModel,
    uiEventHandler
),
    TelmedexTransactionsContract.TelmedexTransactionsSearchPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen's class name doubles as the analytics key. Button events append a suffix to
        // it, and onStop logs the hide under the same name.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TransactionsSearchScreen::class.simpleName)
    }

    init {
        // The keyboard is dismissed as soon as the presenter is built. If no activity is
        // available, the helper does nothing.
        hideKeyboard()

        // Each emitted query is handled on the main thread. The subscription lives in the shared
        // disposables, so it ends when BasePresenter disposes them.
        view.queryTextChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                if (query.isNotBlank()) {
                    viewModel.queryData(query)
                } else {
                    // An empty or whitespace-only query, such as "   ", does not run a search. It
                    // asks the view model for the last searches instead.
                    viewModel.requestLastSearchData()
                }
            }
            .addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexTransactionsSearchViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is SavedRecentSearchTransactionsSuccessResult -> {
                // This is the second step of the search-done chain. It uses the query held in view
                // model state, not the text passed to onSearchDoneClicked.
                navigateToSearchResult(viewModel.state.query)
            }
            is PrepareDependentPredicateForSearchTransactionsSuccessResult -> {
                hideKeyboard()
                // The route's query also comes from viewModel.state.query. The string passed to
                // prepareDependentPredicate is not used here.
                router.nextScreen(
                    TelmedexTransactionsRoutes.TelmedexSearchTransactionsToSearchResultRoute(
                        viewModel.state.query
                    )
                )
            }
            is CleanSearchPredicateForSearchTransactionsSuccessResult -> {
                hideKeyboard()
                // This runs only after onBackPressed has cleared the predicate, so leaving the
                // screen waits on the view model.
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    private fun hideKeyboard() {
        // ActivityWrapper is resolved through the injector for the view's context. The keyboard is
        // hidden only when its activity is non-null.
        injector(view.getContext()).instance<ActivityWrapper>().activity?.let {
            it.hideKeyboard()
        }
    }

    private fun navigateToSearchResult(query: String) {
        viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsSearchScreen::class.simpleName + ".backButton")
        // Back does not navigate here. The router call happens when the CleanSearchPredicate
        // success result arrives.
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsSearchScreen::class.simpleName + ".resetButton")
        view.cleanSearchInput()
    }

    override fun onSearchDoneClicked(query: String) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsSearchScreen::class.simpleName + ".searchDoneButton", query, ClmAnalytics.ClmAnalyticsContentType.TRANSACTION)
        // A blank query is logged but neither saved nor searched.
        if (query.isNotBlank()) viewModel.saveRecentSearch(query)
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        // A recent item skips saveRecentSearch and goes straight to the prepare step with the
        // item's title.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(id: String) {
        hideKeyboard()
        router.nextScreen(
            TelmedexTransactionsRoutes.TelmedexSearchTransactionsToTransactionDetailsRoute(
                id.toLong()
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TransactionsSearchScreen::class.simpleName)
    }

}
