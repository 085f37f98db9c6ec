/*
 * Drives the main locations screen. It asks the view model to update locations on creation and
 * renders each new view state on the view. Filter, search and back actions become analytics events
 * and router navigation. Whether the filter search view is shown depends on the view's screen type
 * and the view model's dependent predicate. Back navigation clears the predicate that matches the
 * screen type before leaving.
 */
package com.talronor.clm.mobile.telmedex.location.presentation

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexLocationMainPresenter(private val view: TelmedexLocationContract.TelmedexLocationMainView,
                                   private val router: Architecture.Router,
                                   viewModel: TelmedexLocationContract.TelmedexLocationViewModel,
                                   uiEventHandler: Architecture.UiEventHandler,
                                   private val analytics: ClmAnalytics
) :
    BasePresenter<TelmedexLocationContract.TelmedexLocationViewState, TelmedexLocationContract.TelmedexLocationViewModel>(viewModel, uiEventHandler),
    TelmedexLocationContract.TelmedexLocationMainPresenter {
    init {
        // Runs once at construction, so each presenter instance requests a fresh locations update.
        viewModel.updateLocations()
    }

    override fun onViewStateChanged(state: TelmedexLocationContract.TelmedexLocationViewState) {
        view.render(state)
    }

    override fun isDependentPredicateActiv(): Boolean = viewModel.isDependentPredicateActiv()

    override fun hideOrShowFilterSearchView(position: Int) {
        // Position 0 hides the filter search view, and every other position shows it, except on a
        // search screen with an active dependent predicate, where it stays hidden.
        if (position == 0) {
            view.hideFilterSearchView()
        } else if (!(view.locationType == TelmedexLocationContract.LocationScreenType.SEARCH_LOCATION_TYPE && isDependentPredicateActiv())) {
            view.showFilterSearchView()
        }
    }

    override fun refreshFilterAmount(position: Int) {
        // Only position 1 pushes the active filter amount to the view; other positions leave the
        // shown amount as it was.
        if (position == 1) {
            viewModel.state.activeFilter.also { view.renderActiveFiltersAmount(it) }
        }
    }

    override fun onBackPressed() {
        // Other screen types clear nothing, and the router goes back in every case.
        when(view.locationType) {
            TelmedexLocationContract.LocationScreenType.PARTER_LOCATION_TYPE -> viewModel.clearDependentPredicate()
            TelmedexLocationContract.LocationScreenType.SEARCH_LOCATION_TYPE -> viewModel.clearDependentSearchPredicate()
        }

        router.previousScreen()
    }

    override fun getDependentSearchQuery(): String? = viewModel.getDependentSearchQuery()

    override fun onFilterButtonClick() {
        // The event name joins the simple class name with a suffix, giving
        // "LocationsScreen.filterButton".
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LocationsScreen::class.simpleName}.filterButton")
        when(viewModel.state.isOfferFilter) {
            true -> navigateToFilter(true)
            false -> navigateToFilter(false)
        }
    }

    private fun navigateToFilter(isOfferFilter: Boolean) {
        // Offer filters always get a fixed 100; otherwise a maxLocationSize of 40 yields
        // TelmedexLocationFilterRoute(40).
        if(isOfferFilter) router.nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationFilterRoute(100))
        else router.nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationFilterRoute(viewModel.maxLocationSize))
    }

    override fun onSearchButtonClick() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LocationsScreen::class.simpleName}.searchButton")
        // Each search starts from a new default TelmedexLocationSearchData rather than from
        // earlier input.
        router.nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSearchRoute(searchData = TelmedexLocationContract.TelmedexLocationSearchData()))
    }
}
