/*
 * Drives an all-brands search screen: query text from the view goes to the view model, view-model
 * state is rendered back on the view, and success results from the view model drive navigation.
 * Opening results is a two-step chain: a done click saves a recent search, whose success result
 * triggers preparing a dependent predicate, whose own success result hides the keyboard and opens
 * the result route. Back presses also go through the view model, clearing the search predicate
 * before the router returns to the previous screen. Suggestion clicks skip the view model and open
 * brand details directly.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.all

import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchViewModel
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsRoutes
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.CleanSearchPredicateForAllBrandsSuccessResult
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.PrepareDependentPredicateForAllBrandsSuccessResult
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.SavedRecentSearchAllBrandsSuccessResult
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

class TelmedexAllBrandsSearchPresenter(
    val view: TelmedexAllBrandsSearchView,
    viewModel: TelmedexAllBrandsSearchViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
): BasePresenter<TelmedexAllBrandsSearchViewState, TelmedexAllBrandsSearchViewModel>(viewModel, uiEventHandler),
    TelmedexBrandsContract.TelmedexAllBrandsSearchPresenter {

    init {
        hideKeyboard()
        // Each text change is handled on the main thread. Blank text, including whitespace only,
        // reloads the full list. Other text is trimmed before querying, so " abc " queries "abc".
        // The subscription is held in the disposables inherited from BasePresenter.
        view.queryTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    if (!text.isBlank()) {
                        viewModel.queryData(text.trim())
                    } else {
                        viewModel.requestAllSearchData()
                    }
                }
                .addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexAllBrandsSearchViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Result types not matched here fall through to the base presenter's handling.
        when (successResult) {
            is SavedRecentSearchAllBrandsSuccessResult -> navigateToSearchResult(viewModel.state.query)
            is PrepareDependentPredicateForAllBrandsSuccessResult -> {
                hideKeyboard()
                // The route reads the query from view-model state rather than from the argument
                // earlier passed to prepareDependentPredicate.
                router.nextScreen(TelmedexBrandsRoutes.TelmedexSearchAllBrandsSearchResultRoute(viewModel.state.query))
            }
            is CleanSearchPredicateForAllBrandsSuccessResult -> {
                hideKeyboard()
                router.previousScreen()
            }
            else -> { super.handleSuccessEvent(successResult) }
        }
    }

    private fun hideKeyboard() {
        // The activity comes from an ActivityWrapper looked up through the injector of the view's
        // context. That injector must be a KodeinAwareBase, or the cast throws. A null activity
        // makes this a no-op.
        val activity:AppCompatActivity? = (view.getContext().injector() as KodeinAwareBase).kodein.instance<ActivityWrapper>().getActivity()
        activity?.let { it.hideKeyboard() }
    }

    private fun navigateToSearchResult(query: String) {
        viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        view.cleanSearchInput()
        // Reloads the full, unfiltered list, the same as a blank query does.
        viewModel.requestAllSearchData()
    }

    override fun onSearchDoneClicked(query: String) {
        // A blank query saves nothing and does not navigate.
        if (query.isNotBlank()) {
            viewModel.saveRecentSearch(query)
        }
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        // A recent item enters the chain at its second step and skips saveRecentSearch.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(partnerCode: String) {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsRoutes.TelmedexSearchAllBrandsToBrandDetailsRoute(partnerCode))
    }
}
