/*
 * Presents the rewards list. It forwards each new view state to the view for rendering, turns list
 * actions into view-model calls and routes, and logs analytics around them. Screen show and hide
 * events are paired on start and stop, and start also asks the view model to refresh the rewards.
 * Wishlist toggles depend on the view model reporting a logged-in user; otherwise an error popup
 * is shown and the view model is not called.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexRewardListPresenter(
    val view: TelmedexRewardContract.TelmedexRewardListView,
    viewModel: TelmedexRewardContract.TelmedexRewardViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexRewardContract.TelmedexRewardListViewState, TelmedexRewardContract.TelmedexRewardViewModel>(viewModel, uiEventHandler), TelmedexRewardContract.TelmedexRewardListPresenter {

    /**
     * Runs on every start, so the rewards are refreshed each time the screen becomes visible, not
     * only on first creation. The matching hide event is logged on stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.RewardsScreen::class.simpleName)
        viewModel.updateRewards()
    }

    /**
     * The select-item event is logged through the view model first, then the details route is
     * built from the same reward code.
     */
    override fun toRewardDetails(code: String) {
        viewModel.logFirebaseSelectItemEvent(code)
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexRewardDetailsRoute(code))
    }

    /**
     * addToWishlist is the requested new state, not the current one. The click is logged before
     * the login check, so guests' taps are recorded too.
     */
    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        analytics.logButtonClickEvent(
            TelmedexAnalyticsItemId.RewardsScreen::class.simpleName + ".addToWishlistButton",
            rewardCode,
            ClmAnalytics.ClmAnalyticsContentType.WISHLIST
        )
        if (viewModel.userIsLogged()) {
            viewModel.onAddToWishlistClicked(rewardCode, addToWishlist)
        } else {
            showNoWishlistForGuestError()
        }
    }

    /**
     * Other renderables are routed by their numeric id rather than by a reward code.
     */
    override fun toOtherDetails(id: Int) {
        router.nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexOtherRouteFromRewards(id))
    }

    /**
     * Rendering is fully delegated, so every state the presenter receives reaches the view
     * unchanged.
     */
    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardListViewState) {
        view.render(state)
    }

    /**
     * Shown in place of the wishlist call when the view model reports no logged-in user; only the
     * description resource and the error style carry content.
     */
    private fun showNoWishlistForGuestError() {
        uiEventResolver.showPopup(
            0,
            R.string.labels_wishlist_guest_error_description,
            Architecture.UiEventResolver.Style.ERROR
        )
    }

    /**
     * Uses the same simple-class-name key as onStart, so show and hide events refer to one screen
     * name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.RewardsScreen::class.simpleName)
    }
}
