/*
 * Presents the offer search result screen: it renders view model state, logs screen and button
 * events, and routes to filter, search, offer details or coupon details. Each of these navigations
 * hides the keyboard first. The two detail navigations also ask the view model to log a
 * select-item event before routing. Unlike the search presenter, it adds no subscriptions of its
 * own and does not override success handling.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToCouponDetailsRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToOfferDetailsRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToOffersFilterRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToOffersSearchRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchResultView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchResultViewModel
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchResultViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexOffersSearchResultPresenter(
        val view: TelmedexOffersSearchResultView,
        viewModel: TelmedexOffersSearchResultViewModel,
        val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler,
        val uiEventResolver: Architecture.UiEventResolver,
        private val analytics: ClmAnalytics
) : BasePresenter<TelmedexOffersSearchResultViewState, TelmedexOffersSearchResultViewModel>(viewModel, uiEventHandler),
        TelmedexOffersContract.TelmedexOffersSearchResultPresenter {

    /**
     * Fires on each ON_START, for example when returning from details. The hide event fires on
     * each ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen name is the simple class name of the OffersSearchResultScreen analytics id,
        // which keeps these events apart from the search screen's events.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.OffersSearchResultScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexOffersSearchResultViewState) {
        view.render(state)
    }

    override fun onFilterPressed() {
        // Button event names are the screen name followed by a suffix, for example
        // ".filterButton".
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersSearchResultScreen::class.simpleName + ".filterButton")
        hideKeyboard()
        // The filter route is passed as a single object with no arguments, unlike the detail
        // routes.
        router.nextScreen(TelmedexOffersToOffersFilterRoute)
    }

    private fun hideKeyboard() {
        // Same lookup as the search presenter's helper. A null activity means the keyboard is left
        // as it is.
        val activity = view.getContext().injector().instance<ActivityWrapper>().getActivity()

        activity?.let {
            it.hideKeyboard()
        }
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersSearchResultScreen::class.simpleName + ".searchButton")
        hideKeyboard()
        // Opens the search screen from the results, using a route object that carries no query.
        router.nextScreen(TelmedexOffersToOffersSearchRoute)
    }

    override fun toOfferDetails(code: String) {
        hideKeyboard()
        // The select-item event is logged before routing, using the same offer code that is handed
        // to the details route.
        viewModel.logFirebaseSelectItemOfferEvent(code)
        router.nextScreen(TelmedexOffersToOfferDetailsRoute(code))
    }

    override fun toCouponDetails(id: Long) {
        hideKeyboard()
        // Coupons are identified by a Long id, while offers are identified by a String code. Each
        // goes to its own log call and route.
        viewModel.logFirebaseSelectItemCouponEvent(id)
        router.nextScreen(TelmedexOffersToCouponDetailsRoute(id))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.OffersSearchResultScreen::class.simpleName)
    }
}
