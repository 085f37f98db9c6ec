/*
 * Runs the rewards search screen: text from the view asks the view model for results or for the
 * last searches, each new view state goes to the view to render, and success results from the view
 * model decide navigation. A finished search is a two-step chain. The saved-recent-search result
 * calls prepareDependentPredicate with the query held in view model state, and only the
 * predicate-prepared result opens the results screen. So the query must already be in that state
 * when those results arrive.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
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

class TelmedexRewardsSearchPresenter(val view: TelmedexRewardContract.TelmedexRewardsSearchView,
                                 viewModel: TelmedexRewardContract.TelmedexRewardsSearchViewModel,
                                 val router: Architecture.Router,
                                 uiEventHandler: Architecture.UiEventHandler,
                                 val uiEventResolver: Architecture.UiEventResolver,
                                 private val analytics: ClmAnalytics)
    : BasePresenter<TelmedexRewardContract.TelmedexRewardsSearchViewState, TelmedexRewardContract.TelmedexRewardsSearchViewModel>(viewModel, uiEventHandler), TelmedexRewardContract.TelmedexRewardsSearchPresenter {
    /**
     * Runs once on construction: the keyboard is hidden before any input, and the query
     * subscription goes into the inherited disposables rather than a field.
     */
    init {
        hideKeyboard()
        // Text events are handled on the main thread. A blank query such as "   " loads the last
        // searches instead, while "tv" becomes queryData("tv").
        view.queryTextChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { query ->
            if (query.isNotBlank()) {
                viewModel.queryData(query)
            } else {
                viewModel.requestLastSearchData()
            }
        }.addTo(disposables)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Keyed by the nested class's simple name, "RewardsSearchScreen", which the button events
        // below reuse as a prefix.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.RewardsSearchScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardsSearchViewState) {
        this.view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Any result not matched here falls through to the base presenter.
        when (successResult) {
            is TelmedexRewardContract.CleanSearchPredicateForSearchRewardSuccessResult -> {
                hideKeyboard()
                router.previousScreen()
            }
            is TelmedexRewardContract.SavedRecentSearchRewardSuccessResult -> {
                // The query comes from view model state, because this branch takes nothing from
                // the result object.
                navigateToSearchResult(viewModel.state.query)
            }
            is TelmedexRewardContract.PrepareDependentPredicateForSearchRewardSuccessResult -> {
                hideKeyboard()
                // Like the previous-screen branch, this hides the keyboard before the route so it
                // does not carry over.
                router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexSearchRewardsToRewardsSearchResultRoute(viewModel.state.query))
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    private fun hideKeyboard() {
        // If the wrapper holds no activity, the ?. call skips hiding and nothing happens.
        view.getContext().injector().instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    private fun navigateToSearchResult(query: String) {
                viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        // Logs e.g. "RewardsSearchScreen.backButton". The screen is left only when the
        // clean-predicate result reaches handleSuccessEvent.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsSearchScreen::class.simpleName}.backButton")
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsSearchScreen::class.simpleName}.resetButton")
        // Only empties the input. If the view then reports the empty text through
        // queryTextChanged, the init subscription loads the last searches.
        view.cleanSearchInput()
    }

    override fun onSearchDoneClicked(query: String) {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.RewardsSearchScreen::class.simpleName}.searchDoneButton",
            query,
            ClmAnalytics.ClmAnalyticsContentType.REWARD,
        )
        // A blank query is still logged but not saved, so no navigation chain starts.
        if(query.isNotBlank())
            viewModel.saveRecentSearch(query)
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        // Skips saving: a recent item goes straight to predicate preparation, with its title as
        // the query.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(id: String) {
        hideKeyboard()
        // Suggestions open reward details directly by id, bypassing the view model.
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexSearchRewardsToRewardDetailsRoute(id))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.RewardsSearchScreen::class.simpleName)
    }
}
