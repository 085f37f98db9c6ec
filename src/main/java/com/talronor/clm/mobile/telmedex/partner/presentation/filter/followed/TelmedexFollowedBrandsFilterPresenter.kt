/*
 * Connects the followed-brands filter screen to its view model: reset, sort and category events
 * from the view go to the view model, and each new view state goes back through render. Pressing
 * show logs a click, applies the filter and returns to the previous screen, in that order. Screen
 * show and hide events are logged as the lifecycle starts and stops.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.filter.followed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexFollowedBrandsFilterPresenter(val view: TelmedexBrandsContract.TelmedexFollowedBrandsFilterView,
                                           viewModel: TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewModel,
                                           val router: Architecture.Router,
                                           uiEventHandler: Architecture.UiEventHandler,
                                           val uiEventResolver: Architecture.UiEventResolver,
                                           private val analytics: ClmAnalytics)
    : BasePresenter<TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewState, TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewModel>(viewModel, uiEventHandler), TelmedexBrandsContract.TelmedexFollowedBrandsFilterPresenter {

    init {
        // Each click applies the filter before calling previousScreen, so the filter is already
        // applied when navigation starts. The subscription is added to disposables.
        view.onShowClick()
                .subscribe {
                    // The item id is the class simple name plus a suffix, which gives
                    // "FollowedBrandsFilterScreen.showButton".
                    analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsFilterScreen::class.simpleName}.showButton")
                    viewModel.applyFilter()
                    router.previousScreen()
                }
                .addTo(disposables)
    }

    /**
     * This runs only if the presenter is registered as an observer of a lifecycle, and it pairs
     * with onStop below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FollowedBrandsFilterScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewState) {
        view.render(state)
    }

    override fun onResetFiltersPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsFilterScreen::class.simpleName}.resetButton")
        viewModel.resetFilter()
    }

    /**
     * The position is passed on unchanged, and the view model maps it to a sort option.
     */
    override fun onSortSelected(position: Int) {
        viewModel.onSortSelected(position)
    }

    override fun onCategorySelected(position: Int) {
        viewModel.onCategorySelected(position)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FollowedBrandsFilterScreen::class.simpleName)
    }
}
