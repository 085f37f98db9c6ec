/*
 * Connects the wishlist view to its view model, router and analytics. BasePresenter is given the
 * view model and UI event handler, and state changes come back through onViewStateChanged to the
 * view. Taps go one of two ways: wishlist toggles go to the view model, and item taps go to the
 * router. The lifecycle start and stop callbacks bracket the screen with analytics events.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWishlistView
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWishlistViewModel
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWishlistViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexRewardWishlistPresenter(val view: TelmedexRewardWishlistView,
                                     viewModel : TelmedexRewardWishlistViewModel,
                                     val router: Router,
                                     val navigator: Navigator<NavigationScreen>,
                                     private val analytics: ClmAnalytics,
                                     uiEventHandler: UiEventHandler,
                                     val uiEventResolver: UiEventResolver,
) : BasePresenter<TelmedexRewardWishlistViewState, TelmedexRewardWishlistViewModel>(viewModel, uiEventHandler), TelmedexRewardContract.TelmedexRewardWishlistPresenter {
    /**
     * A screen-show event is logged on every start, and a hide event on every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The logged name is the simple class name of WishlistScreen, and the button event below
        // adds a suffix to the same name.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.WishlistScreen::class.simpleName)
    }

    /**
     * The whole state is handed to the view, which rebuilds its list and empty panel from it each
     * time.
     */
    override fun onViewStateChanged(state: TelmedexRewardWishlistViewState) {
        view.render(state)
    }

    /**
     * addToWishlist is the wanted new state, not the current one; the screen passes the negation
     * of the reward's current flag. The click is logged before the view model is told.
     */
    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.WishlistScreen::class.simpleName + ".removeFromWishlistButton")
        viewModel.onAddToWishlistClicked(rewardCode, addToWishlist) }

    override fun onWishlistItemClicked(rewardCode: String) {
        // Only the reward code travels with the details route; no other wishlist state is passed
        // on.
        router.nextScreen(TelmedexRewardRoutes.TelmedexRewardDetailsRoute(rewardCode))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the same screen name as onStart, so the show and hide events pair up.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.WishlistScreen::class.simpleName)
    }

}
