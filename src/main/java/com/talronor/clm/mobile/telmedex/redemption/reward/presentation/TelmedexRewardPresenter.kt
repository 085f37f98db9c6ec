/*
 * Each state is rendered, and a pending rating request is cleared and then checked by
 * AppRatingHelper before the dialog opens. The rating dialog reports back to this class as an
 * AppRatingListener, and each step becomes a Firebase event, customer attributes written through
 * the view model, or both. Screen show and hide analytics follow the lifecycle start and stop
 * events, and filter and search taps are logged before routing.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingDialog
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingHelper
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingListener
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

/**
 * Host of the reward list and wishlist pages: filter and search for the list page, and the app
 * rating prompt the basket confirmation asks for.
 */
class TelmedexRewardPresenter(
    val view: TelmedexRewardContract.TelmedexRewardView,
    viewModel: TelmedexRewardContract.TelmedexRewardViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexRewardContract.TelmedexRewardListViewState, TelmedexRewardContract.TelmedexRewardViewModel>(viewModel, uiEventHandler),
    TelmedexRewardContract.TelmedexRewardPresenter, AppRatingListener {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen name logged is the simple class name, here "RewardsAndWishlistScreen",
        // matching the hide event in onStop.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.RewardsAndWishlistScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardListViewState) {
        view.render(state)
        if (state.showRateDialog) {
            // The flag is cleared on the state object itself before the dialog opens, so passing
            // the same object here again does not request a second prompt.
            state.showRateDialog = false
            showAppRatingDialog(state)
        }
    }

    private fun showAppRatingDialog(state: TelmedexRewardContract.TelmedexRewardListViewState) {
        // The stored attributes and the popup frequency decide; when the helper declines, nothing
        // is logged, shown or written.
        if (AppRatingHelper.shouldShowAppRatingDialog(state.attributes, state.ratingPopupFrequency)) {
            viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_REQUEST)
            navigator.showCLMDialog(AppRatingDialog.getInstance(this))
            // This attribute is written only when the dialog has actually been requested.
            viewModel.editAttribute(AppRatingHelper.setLastTimeDisplayedDateAttribute())
        }
    }

    // No route takes a category: the list page shows every category.
    override fun toRewardsList(category: String) {}

    override fun refreshFilterAmount() {
        // Reads the filter count from the view model's current state instead of waiting for a new
        // one; the screen calls this on each page change.
        view.refreshFilterAmount(viewModel.state.activeFilter)
    }

    override fun onFilterPressed() {
        // The button id is the class simple name plus a suffix, giving
        // "RewardsScreen.filtersButton".
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.RewardsScreen::class.simpleName + ".filtersButton")
        router.nextScreen(TelmedexRewardRoutes.TelmedexRewardFilterRoute)
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.RewardsScreen::class.simpleName + ".searchButton")
        router.nextScreen(TelmedexRewardRoutes.TelmedexRewardsToSearchRoute)
    }

    // Filter and search act on the reward list page (0), not on the wishlist.
    override fun hideOrShowFilterSearchView(position: Int) {
        if (position == 0) view.showFilterSearchView() else view.hideFilterSearchView()
    }

    /**
     * Confirm and cancel differ only in the event and the happiness value; both set the soft
     * rating as sent, while a dismiss sets it as not sent.
     */
    override fun onFirstDialogConfirmButtonClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_OK)
        viewModel.editAttribute(AppRatingHelper.setHappinessProfileAttribute(true))
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(true))
    }

    override fun onFirstDialogCancelButtonClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_KO)
        viewModel.editAttribute(AppRatingHelper.setHappinessProfileAttribute(false))
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(true))
    }

    /**
     * A dismiss logs no event and only writes the sent attribute as false.
     */
    override fun onFirstDialogDismissed() {
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(false))
    }

    override fun onSecondDialogDisplayed() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE)
    }

    /**
     * The redirect is logged and the suggestion-disabled attribute written before leaving for the
     * store.
     */
    override fun onRateInStoreClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE_REDIRECT)
        viewModel.editAttribute(AppRatingHelper.setRatingSuggestionDisabledAttribute())
        AppRatingHelper.rateAppOnStore(view.getContext())
    }

    override fun onCancelRatingClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE_CANCEL)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.RewardsAndWishlistScreen::class.simpleName)
    }
}
