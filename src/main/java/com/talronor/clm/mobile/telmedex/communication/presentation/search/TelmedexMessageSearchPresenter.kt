/*
 * Drives the message search screen. It turns typed text into view model queries, turns view model
 * success results into navigation, and logs analytics for screen visibility and button clicks. A
 * search is a chain of round trips: a done click saves the query, the save's success asks the view
 * model to prepare a dependent predicate, and that success opens the results screen. Going back
 * also waits for a success result, which comes after the predicate is cleared.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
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

class TelmedexMessageSearchPresenter(
        val view: TelmedexMessageBoardContract.TelmedexMessageSearchView,
        viewModel: TelmedexMessageBoardContract.TelmedexMessageSearchViewModel,
        val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler,
        val uiEventResolver: Architecture.UiEventResolver,
        private val analytics: ClmAnalytics
) : BasePresenter<TelmedexMessageBoardContract.TelmedexMessageSearchViewState, TelmedexMessageBoardContract.TelmedexMessageSearchViewModel>(viewModel, uiEventHandler),
        TelmedexMessageBoardContract.TelmedexMessageSearchPresenter {

    init {
        hideKeyboard()

        // Text changes are handled on the main thread. Each change either runs a query or, when
        // the text is blank, asks for the last searches.
        view.queryTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    with(it) {
                        // Whitespace-only text counts as blank, and kept text is trimmed first, so
                        // "  flu " is sent as "flu".
                        if (!isBlank()) {
                            viewModel.queryData(trim())
                        } else {
                            viewModel.requestLastSearchData()
                        }
                    }
                }
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Screen show and hide events use MessageSearchScreen, while the button events below use
        // MessageBoardScreen plus a suffix.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.MessageSearchScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMessageBoardContract.TelmedexMessageSearchViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Each branch matches one step of the search chain or the back chain. Any other result
        // goes to the base class handling.
        when (successResult) {
            is TelmedexMessageBoardContract.SavedRecentSearchMessageSuccessResult -> {
                // This is the second step of a done-click search: the save succeeded, so the
                // current state query moves on to predicate preparation.
                navigateToSearchResult(viewModel.state.query)
            }
            is TelmedexMessageBoardContract.PrepareDependentPredicateForMessageSuccessResult -> {
                hideKeyboard()
                // The route takes the query from the view model state at this moment, not from the
                // argument passed to prepareDependentPredicate.
                router.nextScreen(
                        TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexSearchMessageSearchResultRoute(viewModel.state.query))
            }
            is TelmedexMessageBoardContract.CleanSearchPredicateForMessageSuccessResult -> {
                hideKeyboard()
                // This is the last step of the back handling started in onBackPressed. The screen
                // closes only after the view model reports the predicate cleared.
                router.previousScreen()
            }
            else -> {
                super.handleSuccessEvent(successResult)
            }
        }
    }

    private fun hideKeyboard() {
        // The activity is looked up through the injector on each call. If the wrapper holds no
        // activity, nothing happens.
        view.getContext()
                .injector()
                .instance<ActivityWrapper>()
                .activity
                ?.run {
                    hideKeyboard()
                }
    }

    private fun navigateToSearchResult(query: String) {
        viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName + ".backButton")
        // Nothing navigates here; leaving waits for CleanSearchPredicateForMessageSuccessResult.
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName + ".resetButton")
        view.cleanSearchInput()
        // Clearing the input also shows the last searches, as blank typed text does.
        viewModel.requestLastSearchData()
    }

    override fun onSearchDoneClicked(query: String) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName + ".searchDoneButton",
                query, ClmAnalytics.ClmAnalyticsContentType.MESSAGE_BOARD)
        // The click is logged even for a blank query. Only a non-blank query is saved, and only a
        // save leads on to the results screen.
        if (query.isNotBlank())
            viewModel.saveRecentSearch(query)
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        // A recent item skips the save step and joins the chain at predicate preparation, using
        // its title.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(messageId: Long) {
        hideKeyboard()
        // A suggestion goes straight to that message's details, with no save and no predicate
        // preparation.
        router.nextScreen(TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexSearchMessageToDetailsRoute(messageId))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.MessageSearchScreen::class.simpleName)
    }
}
