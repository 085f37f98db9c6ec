/*
 * Presenter of the reward filter screen. It passes the screen's sort, balance range, category and
 * reset actions to the view model unchanged, and hands each new view state to the view to render.
 * The show button logs the click, applies the filter and returns to the previous screen. Screen
 * show and hide events are logged at the lifecycle's start and stop.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexRewardFilterPresenter(
        val view: TelmedexRewardContract.TelmedexRewardFilterView,
        viewModel: TelmedexRewardContract.TelmedexRewardFilterViewModel,
        val router: Architecture.Router,
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        private val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler,
        val uiEventResolver: Architecture.UiEventResolver,
): BasePresenter<TelmedexRewardContract.TelmedexRewardFilterViewState, TelmedexRewardContract.TelmedexRewardFilterViewModel>(viewModel, uiEventHandler),
    TelmedexRewardContract.TelmedexRewardFilterPresenter {

    init {
        // The subscription is made once, at construction, and kept in disposables; the click is
        // logged before applyFilter, and router.previousScreen then leaves the screen.
        view.onShowClick().subscribe {
            // The nested class's simpleName gives the event name "RewardsFilterScreen.showButton";
            // a null simpleName would be joined as "null".
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.RewardsFilterScreen::class.simpleName + ".showButton")
            viewModel.applyFilter()
            router.previousScreen()
        }.addTo(disposables)
    }

    /**
     * This runs on every ON_START, and the hide event on every ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.RewardsFilterScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardFilterViewState) {
        // Called with each new view state, which is passed to the view without change.
        view.render(state)
    }

    override fun onResetFiltersPressed() {
        viewModel.resetFilter()
    }

    override fun onSortSelected(position: Int) {
        viewModel.onSortSelected(position)
    }

    /**
     * Both ends of the balance range reach the view model as given; nothing here checks their
     * order or bounds.
     */
    override fun balanceRangeFilterChanged(startNumberValue: Long, endNumberValue: Long) {
        viewModel.balanceRangeFilterChanged(startNumberValue, endNumberValue)
    }

    override fun onCategorySelected(item: TelmedexRewardContract.FilterDataExpandViewSingleItem) {
        viewModel.onCategorySelected(item)
    }

    override fun allCategorySelected() {
        viewModel.allCategorySelected()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.RewardsFilterScreen::class.simpleName)
    }
}
