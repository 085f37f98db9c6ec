/*
 * Drives the brands screen. It renders view states pushed through the base presenter, logs screen
 * show and hide on lifecycle start and stop, and turns tab, filter and search actions into
 * analytics events and routes. Tab position is stored as filterType in viewModel.state, and
 * onFilterPressed and onSearchPressed read it to choose between the all-brands and followed-brands
 * routes. For that reason, setFilterType must run on a tab change before those buttons act. Login
 * state and filter counts are read from the same shared state.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

class TelmedexBrandsPresenter(val view: TelmedexBrandsContract.TelmedexBrandsView,
                             private val router: Architecture.Router,
                             private val analytics: ClmAnalytics,
                             val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
                             viewModel: TelmedexBrandsContract.TelmedexBrandsViewModel,
                             uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<TelmedexBrandsContract.TelmedexBrandsViewState, TelmedexBrandsContract.TelmedexBrandsViewModel>(viewModel, uiEventHandler), TelmedexBrandsContract.TelmedexBrandsPresenter {

    /**
     * Pairs with onStop. Both log under the BrandsScreen simple name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.BrandsScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexBrandsContract.TelmedexBrandsViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // An incomplete social enrollment is sent to registration with the incomplete response
        // carried over. Every other success result falls back to the base handling.
        if (successResult is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
            router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute(
                WalkthroughContract.RegisterTransferData(successResult.incompleteSocialResponse)))
        } else
            super.handleSuccessEvent(successResult)
    }

    /**
     * Position 0 maps to ALL. Every other position, including any out-of-range value, maps to
     * FOLLOWED.
     */
    override fun setFilterType(position: Int) {
        if (position == 0)
            viewModel.state.filterType = TelmedexBrandsContract.TelmedexBrandsView.FilterType.ALL
        else
            viewModel.state.filterType = TelmedexBrandsContract.TelmedexBrandsView.FilterType.FOLLOWED
    }

    override fun hideOrShowFilterSearchViewForGuestInOffersList(position: Int) {
        // Only position 1, the FOLLOWED tab under setFilterType, hides search and filter for
        // guests. Any other position always shows them.
        if (position == 1) {
            if (viewModel.state.isLogged) {
                view.showFilterSearchView()
            } else {
                view.hideFilterSearchView()
            }
        } else {
            view.showFilterSearchView()
        }
    }

    override fun refreshFilterAmount(position: Int) {
        // Both counts are passed so the view can pick the one that matches the given position.
        view.refreshFilterAmount(position, viewModel.state.allFilterAmount, viewModel.state.followedFilterAmount)
    }

    override fun onFilterPressed() {
        // The else branch covers FOLLOWED. The event id is the screen class simple name plus
        // .filtersButton, for example AllBrandsScreen.filtersButton.
        when(viewModel.state.filterType) {
            TelmedexBrandsContract.TelmedexBrandsView.FilterType.ALL -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName + ".filtersButton")
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsFilterRoute)
            }
            else -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName + ".filtersButton")
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsFilterRoute)
            }
        }
    }

    override fun onSearchPressed() {
        // This uses the same split as onFilterPressed, with .searchButton as the event suffix and
        // the search routes as targets.
        when(viewModel.state.filterType) {
            TelmedexBrandsContract.TelmedexBrandsView.FilterType.ALL -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName + ".searchButton")
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsSearchRoute)
            }
            else -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName + ".searchButton")
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsSearchRoute)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.BrandsScreen::class.simpleName)
    }
}
