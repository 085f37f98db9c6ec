package com.talronor.clm.mobile.telmedex.offer.presentation.filter.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexOffersFilterPresenter(
    val view: TelmedexOffersContract.TelmedexOffersFilterView,
    viewModel: TelmedexOffersContract.TelmedexOffersFilterViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexOffersContract.TelmedexOffersFilterViewState, TelmedexOffersContract.TelmedexOffersFilterViewModel>(viewModel, uiEventHandler),
    TelmedexOffersContract.TelmedexOffersFilterPresenter {

    init {
        // Subscribed once per presenter in init; addTo ties the subscription to disposables,
        // so clicks stop being handled once those are disposed.
        view.onShowClick().subscribe {
            // Log button click event
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersFiltersScreen::class.simpleName + ".showButton")

            // Apply runs before leaving, so the chosen filter takes effect before the previous
            // screen is shown again.
            viewModel.applyFilter()
            router.previousScreen()
        }.addTo(disposables)
    }

    /**
     * Fires on every ON_START, so each return to this screen logs another show event, while hide
     * is logged on every ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Log screen show event
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.OffersFiltersScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        view.render(state)
    }

    override fun onResetFiltersPressed() {
        // Log button click event
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersFiltersScreen::class.simpleName + ".resetButton")

        // The click is logged before resetting, so it is recorded even if the reset throws.
        viewModel.resetFilter()
    }

    /**
     * Position goes to the view model unchecked; its range is handled there.
     */
    override fun onSortSelected(position: Int) {
        viewModel.onSortSelected(position)
    }

    override fun onTrendingSelected(position: Int) {
        viewModel.onTrendingSelected(position)
    }

    override fun onCategorySelected(position: Int) {
        viewModel.onCategorySelected(position)
    }

    override fun onPreferenceSelected(position: Int) {
        viewModel.onPreferenceSelected(position)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Log screen hide event
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.OffersFiltersScreen::class.simpleName)
    }
}
