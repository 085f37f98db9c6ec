/*
 * Drives the news search screen, turning typed text into view model searches and rendering every
 * new view state. Each query change on the main thread is trimmed and sent to queryData, or a
 * blank one asks for all search data instead. Leaving the screen runs through success events: a
 * saved recent search starts predicate preparation for the state's query, that success opens the
 * result screen, and a cleared predicate goes back. Recent items skip the save step, and
 * suggestion items open offer details at once. Screen show and hide events and button clicks are
 * logged to analytics.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.news

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchViewModel
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchViewState
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.CleanSearchPredicateForSearchNewsSuccessResult
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.PrepareDependentPredicateForSearchNewsSuccessResult
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.SavedRecentSearchNewsSuccessResult
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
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

class TelmedexNewsSearchPresenter(val view: TelmedexNewsSearchView,
                                 viewModel: TelmedexNewsSearchViewModel,
                                 val router: Router,
                                 uiEventHandler: UiEventHandler,
                                 val uiEventResolver: UiEventResolver,
                                 private val analytics: ClmAnalytics) :
        BasePresenter<TelmedexNewsSearchViewState, TelmedexNewsSearchViewModel>(
                viewModel, uiEventHandler), TelmedexOffersContract.TelmedexNewsSearchPresenter {

    init {
        // Runs once at construction, before the query subscription exists, so the screen opens
        // with the keyboard hidden.
        hideKeyboard()
        // The subscription is added to disposables, so it stops when those are disposed, and its
        // results are handled on the main thread.
        view.queryTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // For example, "  news " becomes queryData("news"), while "   " or "" calls
                    // requestAllSearchData().
                    if (it.isNotBlank()) {
                        viewModel.queryData(it.trim())
                    } else {
                        viewModel.requestAllSearchData()
                    }
                }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen name logged here is the simple class name, with no suffix; button events
        // below append ".backButton", ".resetButton" or ".searchDoneButton" to it.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.NewsSearchScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexNewsSearchViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Each success type moves the screen one step along its chain; any other result is passed
        // to the base presenter.
        when (successResult) {
            is SavedRecentSearchNewsSuccessResult -> navigateToSearchResult(viewModel.state.query)
            is PrepareDependentPredicateForSearchNewsSuccessResult -> {
                hideKeyboard()
                // The route takes its query from the current view model state, not from the
                // argument given to prepareDependentPredicate.
                router.nextScreen(TelmedexOffersRoutes.TelmedexSearchOffersToNewsSearchResultRoute(viewModel.state.query))
            }
            is CleanSearchPredicateForSearchNewsSuccessResult -> {
                hideKeyboard()
                // Back navigation happens only here, once the view model reports that the
                // predicate was cleared.
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    private fun hideKeyboard() {
        // If the wrapper has no activity, the safe call skips hiding and nothing fails.
        injector(view.getContext()).instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    private fun navigateToSearchResult(query: String) {
        // Does not navigate itself; the route is opened only when
        // PrepareDependentPredicateForSearchNewsSuccessResult arrives in handleSuccessEvent.
        viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsSearchScreen::class.simpleName + ".backButton")
        // Leaving the screen waits on CleanSearchPredicateForSearchNewsSuccessResult, so a clear
        // that never succeeds keeps the user here.
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsSearchScreen::class.simpleName + ".resetButton")
        // Only the view's input is cleared; this method sends nothing to the view model.
        view.cleanSearchInput()
    }

    override fun onSearchDoneClicked(query: String) {
        // The click is logged with the raw query, even when that query is blank.
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsSearchScreen::class.simpleName + ".searchDoneButton", query, ClmAnalytics.ClmAnalyticsContentType.NEWS)
        // A blank query saves nothing, so the success chain never starts and the screen stays
        // put.
        if (query.isNotBlank()) {
            // Its success result continues with navigateToSearchResult using
            // viewModel.state.query, not this untrimmed argument.
            viewModel.saveRecentSearch(query)
        }
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        // Recent items are not saved again; they go straight to predicate preparation with the
        // item's title.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(id: String) {
        hideKeyboard()
        // Suggestions bypass both saving and predicate preparation and open offer details by id.
        router.nextScreen(TelmedexOffersRoutes.TelmedexSearchNewsToOfferDetailsRoute(id))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with onStart, so each show event is followed by a hide event on every stop.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.NewsSearchScreen::class.simpleName)
    }
}
