/*
 * Reports the lotteries screen's visibility to analytics through lifecycle callbacks rather than
 * explicit calls. View model and UI event handler go straight to BasePresenter; this class keeps
 * only the analytics client for its own work. Both events use the same screen identifier, so a
 * show and its hide can be matched.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

/**
 * Logs a show on every ON_START and a hide on every ON_STOP, so each show is paired with one hide.
 */
class TelmedexLotteriesPresenter(
    val view: TelmedexLotteryContract.TelmedexLotteriesView,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: TelmedexLotteryContract.TelmedexLotteriesViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexLotteryContract.TelmedexLotteriesListViewState, TelmedexLotteryContract.TelmedexLotteriesViewModel>(viewModel, uiEventHandler),
    TelmedexLotteryContract.TelmedexLotteriesPresenter {

    /**
     * Runs only once this presenter observes a lifecycle; the annotation is its sole trigger in
     * this code.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // simpleName drops the enclosing TelmedexAnalyticsItemId, so the id logged is the bare
        // nested name.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LotteriesScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the identical expression to onStart, keeping the hide id equal to the show id.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LotteriesScreen::class.simpleName)
    }

}
