/*
 * Presenter for a brand filter screen that passes sort, category, reset and apply actions to the
 * view model and draws each new view state into the view. The Show button subscription is set up
 * in init and added to the disposables inherited from BasePresenter. Screen show and hide events
 * are sent to analytics from the ON_START and ON_STOP callbacks, which run only while the
 * presenter observes a Lifecycle.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.filter.all

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexAllBrandsFilterPresenter(
    val view: TelmedexBrandsContract.TelmedexAllBrandsFilterView,
    viewModel: TelmedexBrandsContract.TelmedexAllBrandsFilterViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexBrandsContract.TelmedexAllBrandsFilterViewState, TelmedexBrandsContract.TelmedexAllBrandsFilterViewModel>(viewModel, uiEventHandler),
    TelmedexBrandsContract.TelmedexAllBrandsFilterPresenter {

    init {
        view.onShowClick()
            .subscribe {
                // The event name is the analytics item's simple class name with ".showButton"
                // appended.
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsFilterScreen::class.simpleName}.showButton")
                // The filter is applied before navigating back, so the view model holds the
                // applied filter by the time the previous screen shows.
                viewModel.applyFilter()
                router.previousScreen()
            }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.AllBrandsFilterScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexBrandsContract.TelmedexAllBrandsFilterViewState) {
        view.render(state)
    }

    override fun onResetFiltersPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsFilterScreen::class.simpleName}.resetButton")
        // Resetting leaves the screen open, unlike Show.
        viewModel.resetFilter()
    }

    /**
     * The list position is passed on unchanged, with no range check here.
     */
    override fun onSortSelected(position: Int) {
        viewModel.onSortSelected(position)
    }

    override fun onCategorySelected(position: Int) {
        viewModel.onCategorySelected(position)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.AllBrandsFilterScreen::class.simpleName)
    }
}
