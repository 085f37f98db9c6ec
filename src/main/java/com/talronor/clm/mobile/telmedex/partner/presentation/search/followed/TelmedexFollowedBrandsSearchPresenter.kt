/*
 * Drives a search screen over followed brands by turning view input into view model calls and view
 * model success results into navigation. Text typed in the view is sent to the view model as a
 * query, or as a full reload when blank. Confirming a search saves it as recent, which leads to a
 * predicate being prepared and then to the result screen. Back press clears the predicate first
 * and only leaves once that clearing reports success. Every state change is handed to the view to
 * render.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.followed

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class TelmedexFollowedBrandsSearchPresenter(
    val view: TelmedexBrandsContract.TelmedexFollowedBrandsSearchView,
    viewModel: TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewState, TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewModel>(
    viewModel,
    uiEventHandler
), TelmedexBrandsContract.TelmedexFollowedBrandsSearchPresenter {

    /**
     * Subscribing here ties the text stream to the presenter's lifetime through disposables, and
     * results are handled on the main thread.
     */
    init {
        hideKeyboard()
        with(view) {
            // Text such as " shoes " is queried as "shoes", while empty or whitespace-only text
            // reloads all search data.
            queryTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newText ->
                    if (newText.isNotBlank()) {
                        viewModel.queryData(newText.trim())
                    } else {
                        viewModel.requestAllSearchData()
                    }
                }.addTo(disposables)
        }
    }

    override fun onViewStateChanged(state: TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewState) {
        view.render(state)
    }

    /**
     * Each handled result is one step in a chain started by onSearchDoneClicked, the recent item
     * click or onBackPressed; other results fall back to the base handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexBrandsContract.SavedRecentSearchFollowedBrandsSuccessResult -> {
                navigateToSearchResult(viewModel.state.query)
            }
            is TelmedexBrandsContract.PrepareDependentPredicateForFollowedBrandsSuccessResult -> {
                hideKeyboard()
                // The route carries viewModel.state.query, not the value passed to
                // prepareDependentPredicate.
                router.nextScreen(
                    TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsSearchResultRoute(
                        viewModel.state.query
                    )
                )
            }
            is TelmedexBrandsContract.CleanSearchPredicateForFollowedBrandsSuccessResult -> {
                hideKeyboard()
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    /**
     * Does nothing when the wrapped activity is null.
     */
    private fun hideKeyboard(){
        (view.getContext().injector() as KodeinAwareBase).instance<ActivityWrapper>().activity?.let { currentActivity ->
            currentActivity.hideKeyboard()
        }
    }

    private fun navigateToSearchResult(query: String) {
        viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        // Navigation back happens only after the view model reports
        // CleanSearchPredicateForFollowedBrandsSuccessResult.
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        view.cleanSearchInput()
        viewModel.requestAllSearchData()
    }

    override fun onSearchDoneClicked(query: String) {
        // A blank query is neither saved nor navigated.
        if (query.isNotBlank())
            viewModel.saveRecentSearch(query)
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        // A recent item skips saving and goes straight to preparing the predicate.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(partnerCode: String) {
        // A suggestion opens brand details directly, without a view model step.
        hideKeyboard()
        router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsToBrandDetailsRoute(partnerCode))
    }

}
