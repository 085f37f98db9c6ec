/*
 * Connects the family list view model to its view. Every state the base presenter reports is
 * passed unchanged to the view for rendering, and the lifecycle start and stop callbacks log
 * paired screen show and hide analytics events.
 */
package com.talronor.clm.mobile.telmedex.household.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class FamilyListPresenter(
    val view: HouseholdContract.FamilyListView,
    val router: Architecture.Router,
    viewModel: HouseholdContract.FamilyListViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics
) : BasePresenter<HouseholdContract.FamilyListViewState, HouseholdContract.FamilyListViewModel>(viewModel, uiEventHandler), HouseholdContract.FamilyListPresenter {

    /**
     * Logged on every ON_START; the matching hide event is logged at ON_STOP, so each
     * show is paired with one hide.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The logged id is the simple name of the FamilyListScreen item class, so renaming that
        // class changes what analytics receives.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FamilyListScreen::class.simpleName)
    }

    /**
     * No mapping happens here; all display decisions are made in the view's render.
     */
    override fun onViewStateChanged(state: HouseholdContract.FamilyListViewState) =
        view.render(state)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FamilyListScreen::class.simpleName)
    }
}
