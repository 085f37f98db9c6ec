/*
 * Presents the rewards search results: each view state goes to the view to render as is, and user
 * actions either become router routes or, for wishlist toggles, pass to the view model unchanged.
 * Routes to the filter and back to the search screen hide the keyboard first, while the detail
 * routes leave it as it is. Screen show and hide analytics follow lifecycle start and stop.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexRewardsSearchResultPresenter(
    val view: TelmedexRewardContract.TelmedexRewardsSearchResultView,
    viewModel: TelmedexRewardContract.TelmedexRewardsSearchResultViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val analytics: ClmAnalytics)
    : BasePresenter<TelmedexRewardContract.TelmedexRewardsSearchResultViewState, TelmedexRewardContract.TelmedexRewardsSearchResultViewModel>(viewModel,
                                                                                              uiEventHandler),
        TelmedexRewardContract.TelmedexRewardsSearchResultPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Fires on every ON_START, so coming back from a pushed screen such as the filter logs
        // another show event.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.RewardsSearchResultScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardsSearchResultViewState) {
        this.view.render(state)
    }

    override fun onFilterPressed() {
        // Hiding first keeps the soft keyboard from carrying over to the filter screen.
        hideKeyboard()
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexRewardsSearchResultToRewardsFilterRoute)
    }

    private fun hideKeyboard() {
        // A null activity makes this a no-op.
        view.getContext().injector().instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    override fun onSearchPressed() {
        hideKeyboard()
        // Search is opened as a new route through nextScreen, not by going back to a previous
        // screen.
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexRewardsSearchResultToRewardsSearchRoute)
    }

    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        // rewardCode and the flag are passed on unchanged, with no analytics or keyboard handling
        // here.
        viewModel.onAddToWishlistClicked(rewardCode, addToWishlist)
    }

    override fun toRewardDetails(code: String) {
        // Unlike the filter and search routes, detail routes do not hide the keyboard.
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexRewardDetailsRoute(code))
    }

    override fun toOtherDetails(id: Int) {
        // Other details are addressed by an Int id, while reward details use a String code.
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexOtherRouteFromRewards(id))
    }

    /**
     * Show is logged on every start, hide on every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.RewardsSearchResultScreen::class.simpleName)
    }
}
