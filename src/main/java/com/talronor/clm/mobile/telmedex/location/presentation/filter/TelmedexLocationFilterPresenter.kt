/*
 * Connects the location filter view to its view model, router and analytics. At construction it
 * subscribes to the view's two button streams: the brands button opens the brand-selection route,
 * and the show button logs a click, applies the filter and goes back. Lifecycle callbacks log the
 * screen being shown and hidden, and on start ask the view model to set up filter values. Each new
 * view state goes straight to the view, and the toolbar actions for reset and back arrive through
 * the presenter interface.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexLocationFilterPresenter(
        val view: TelmedexLocationContract.TelmedexLocationFilterView,
        val router: Architecture.Router,
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        viewModel: TelmedexLocationContract.TelmedexLocationFilterViewModel,
        private val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexLocationContract.TelmedexLocationFilterViewState, TelmedexLocationContract.TelmedexLocationFilterViewModel>(viewModel, uiEventHandler), TelmedexLocationContract.TelmedexLocationFilterPresenter {

    /**
     * The subscriptions are made once per presenter and added to the inherited disposables, so
     * they end with that composite rather than with each screen start.
     */
    init {
        view.onSelectBrandsClick().subscribe {
            // The view model's maxAmount is passed into the brand route as its argument.
            router.nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSelectBrandRoute(viewModel.maxAmount))
        }.addTo(disposables)

        view.onShowButtonClick().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LocationsSearchScreen::class.simpleName + ".showButton")
            // The filter is applied before returning to the previous screen, so the earlier screen
            // is left with the applied filter.
            viewModel.applyFilter()
            router.previousScreen()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LocationsFilterScreen::class.simpleName)
        // This runs on every ON_START, including each return to this screen from brand selection,
        // and not only on first display.
        viewModel.initFilterValues()
    }

    override fun onViewStateChanged(state: TelmedexLocationContract.TelmedexLocationFilterViewState) {
        view.render(state)
    }

    override fun clearAllFilter() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LocationsSearchScreen::class.simpleName + ".resetButton")
        viewModel.clearAllFilter()
    }

    override fun onBackPressed() {
        // Back calls resetSelectedBrandChanged instead of applyFilter, so the filter is not
        // applied on this path.
        viewModel.resetSelectedBrandChanged()
        router.previousScreen()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LocationsFilterScreen::class.simpleName)
    }

}
