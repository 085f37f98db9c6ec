/*
 * Drives the lotteries list screen. New view states go to the view's render, and a details request
 * passes the given code to the router's nextScreen. The ON_START and ON_STOP handlers log screen
 * show and hide analytics events. Both use the simple name of the LotteriesListScreen class as the
 * screen identifier. The navigator, view model and UI event handler go to the base presenter or
 * are held as properties, and no code here uses them.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteriesListView
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteriesListViewModel
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteriesListViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexLotteriesListPresenter (
    val view: TelmedexLotteriesListView,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: TelmedexLotteriesListViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    val router: Architecture.Router,
    private val analytics: ClmAnalytics
): BasePresenter<TelmedexLotteriesListViewState, TelmedexLotteriesListViewModel>(
    viewModel,
    uiEventHandler
), TelmedexLotteryContract.TelmedexLotteriesListPresenter  {

    /**
     * ON_START fires every time the screen becomes visible again. Each show event is paired with
     * the hide event logged on ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LotteriesListScreen::class.simpleName)
    }

    override fun toDetails(code: String) {

        // The code is forwarded as given, with no checks, to choose the next screen.
        router.nextScreen(code)
    }

    override fun onViewStateChanged(state: TelmedexLotteriesListViewState) {
        // Each state change is rendered in full, with no comparison to the previous state.
        view.render(state)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        // This uses the same class simple name as onStart, so the show and hide events for this
        // screen share one identifier.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LotteriesListScreen::class.simpleName)
    }
}
