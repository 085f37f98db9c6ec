/*
 * Presenter for a location search screen. It subscribes to the view's text changes to drive the
 * view model, renders each new view state, and turns success results from the view model into
 * navigation. Pressing done saves a non-empty query as a recent search, and the saved-search
 * success passes that query to the view model, just as tapping a recent item does. A
 * prepare-predicate success hides the keyboard and routes to the results screen. Screen show and
 * hide analytics are logged on the ON_START and ON_STOP lifecycle events.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetails
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationDetailsRoute
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSearchResultRoute
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationSearchView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationSearchViewModel
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationSearchViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationPrepareSearchPredicateSuccessResult
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.SavedRecentSearchLocationsSuccessResult
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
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

class TelmedexLocationSearchPresenter(
        val view: TelmedexLocationSearchView,
        viewModel: TelmedexLocationSearchViewModel,
        private val router: Router,
        private val analytics: ClmAnalytics,
        val uiEventHandler: UiEventHandler
) : BasePresenter<TelmedexLocationSearchViewState, TelmedexLocationSearchViewModel>(viewModel, uiEventHandler),
        TelmedexLocationContract.TelmedexLocationSearchPresenter {

    /**
     * Listeners are registered at construction, so the text subscription exists before the first
     * render and is released through the inherited disposables.
     */
    init {
        hideKeyboard()
        initListeners()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LocationsSearchScreen::class.simpleName)
        // Runs on every start, so the filter is hidden again each time the screen becomes visible,
        // not only on first show.
        viewModel.hideFilter()
    }

    // Hides the soft keyboard of the hosting activity, if there is one.
    private fun hideKeyboard() {
        // The wrapper may hold no activity, and the safe call then makes hiding the keyboard a
        // no-op.
        val activity = view.getContext().injector().instance<ActivityWrapper>().activity
        activity?.hideKeyboard()
    }

    private fun initListeners() {
        // Emissions are observed on the main thread, so view model updates and the renders they
        // cause happen there.
        view.searchEditTextTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A query of "  clinic " refreshes with "clinic", while a blank query such as
                    // "   " clears the query and reloads the recent searches instead.
                    if (it.isNotBlank()) {
                        viewModel.refreshLocations(it.trim())
                    } else {
                        viewModel.clearQuery()
                        viewModel.requestLastSearchData()
                    }
                }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexLocationSearchViewState) {
        view.render(state)
    }

    override fun showLocationDetails(locationId: Long) {
        router.nextScreen(TelmedexLocationDetailsRoute(TelmedexLocationDetails(locationId)))
    }

    override fun onSearchDoneClicked() {
        // An empty query is never saved, so no saved-search success follows and no navigation
        // happens.
        if (viewModel.state.query.isNotEmpty()) {
            viewModel.saveRecentSearch(viewModel.state.query)
        }
    }

    override fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem) {
        navigateToSearchResult(item.title)
    }

    override fun onClearInputSearchPressed() {
        // The event id is the screen's simple class name with ".resetButton" appended.
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LocationsSearchScreen::class.simpleName.plus(".resetButton"))
        view.cleanSearchInput()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LocationsSearchScreen::class.simpleName)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Results that are not one of the two location results fall through to the base
        // presenter's handling.
        when (successResult) {
            is LocationPrepareSearchPredicateSuccessResult -> {
                hideKeyboard()
                router.nextScreen(TelmedexLocationSearchResultRoute)
            }
            is SavedRecentSearchLocationsSuccessResult -> navigateToSearchResult(viewModel.state.query)
            else -> super.handleSuccessEvent(successResult)
        }
    }

    /**
     * Both recent-item taps and saved-recent-search results pass through here, so both hand their
     * query to the same view model call.
     */
    private fun navigateToSearchResult(query: String) {
        viewModel.onSearchDoneClicked(query)
    }
}
