/*
 * Drives the offers-and-news screen: lifecycle callbacks ask the view model to load and re-observe
 * offers, coupons and news, and each new view state goes straight to the view's render. The view
 * model's state holds the selected tab as filterType, which setFilterType writes from a tab
 * position and which onFilterPressed and onSearchPressed read to choose the offers or news route
 * and analytics label. A social login success makes the view model refresh, and incomplete social
 * enrollment data routes to registration. Any other success result goes to the base presenter.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersView.FilterType
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

class TelmedexOffersPresenter(
        val view: TelmedexOffersContract.TelmedexOffersView,
        private val router: Architecture.Router,
        private val analytics: ClmAnalytics,
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        viewModel : TelmedexOffersContract.TelmedexOffersAndNewsListViewModel,
        uiEventHandler: Architecture.UiEventHandler
): BasePresenter<TelmedexOffersContract.TelmedexOfferViewState, TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>(viewModel, uiEventHandler), TelmedexOffersContract.TelmedexOffersPresenter {

    /**
     * updateOffersAndNews runs on ON_CREATE only, while the observer refresh in onStart repeats on
     * every start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        viewModel.updateOffersAndNews()
    }

    /**
     * Runs on each ON_START, so coming back to the screen re-subscribes and reloads; the
     * screen-show event logged here pairs with the hide event in onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        viewModel.refreshObserverAndGetOffersAndCoupons()
        viewModel.refreshObserverAndGetNews()
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName)

    }

    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexOfferViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> {
                viewModel.refreshAfterSocialLogin()
            }
            is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersListToRegisterRoute(WalkthroughContract.RegisterTransferData(successResult.incompleteSocialResponse)))
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun onFilterPressed() {
        // Any filterType other than OFFERS_AND_COUPONS, NEWS included, falls to the news branch.
        when(viewModel.state.filterType) {
            FilterType.OFFERS_AND_COUPONS -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersListScreen::class.simpleName + ".filtersButton")
                router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToOffersFilterRoute)
            }
            else -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsListScreen::class.simpleName + ".filtersButton")
                router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToNewsFilterRoute)
            }
        }
    }

    override fun onSearchPressed() {
        when(viewModel.state.filterType) {
            FilterType.OFFERS_AND_COUPONS -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersListScreen::class.simpleName + ".searchButton")
                router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToOffersSearchRoute)
            }
            else -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsListScreen::class.simpleName + ".searchButton")
                router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToNewsSearchRoute)
            }
        }
    }

    /**
     * Position 0 is the offers-and-coupons tab and any other position means news. For example,
     * position 1 and position 2 both set NEWS.
     */
    override fun setFilterType(position: Int) {
        if(position == 0) viewModel.state.filterType = FilterType.OFFERS_AND_COUPONS
        else viewModel.state.filterType = FilterType.NEWS
    }

    override fun hideOrShowFilterSearchViewForGuestInOffersList(position: Int) {
        if (position == 0) {
            // isLogged is compared with true, so a null value counts as a guest and hides filter
            // and search on the offers tab. The news tab always shows them.
            if (viewModel.state.isLogged == true)
                view.showFilterSearchView()
            else
                view.hideFilterSearchView()
        } else {
            view.showFilterSearchView()
        }
    }

    override fun refreshFilterAmount(position: Int) {
        // Passes both tab counts and lets the view choose by position.
        view.refreshFilterAmount(position, viewModel.state.offersAndCouponsFilterAmount, viewModel.state.newsFilterAmount)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName)
    }
}
