/*
 * Connects the coupon details screen to analytics and navigation: view states from the view model
 * reach onViewStateChanged through BasePresenter and are handed to the view to render. Lifecycle
 * callbacks and the close and conditions buttons log an analytics event tagged with the view
 * model's coupon id before the router moves on, while partner clicks navigate without logging.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.coupon

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

/**
 * Only viewModel and uiEventHandler are passed to BasePresenter, which exposes the viewModel
 * property whose couponId every analytics call below reads.
 */
class TelmedexCouponDetailsPresenter(
    val view: TelmedexOffersContract.TelmedexCouponDetailsView,
    viewModel: TelmedexOffersContract.TelmedexCouponDetailsViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexOffersContract.TelmedexCouponDetailsViewState, TelmedexOffersContract.TelmedexCouponDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexOffersContract.TelmedexCouponDetailsPresenter {

    /**
     * Fires on every ON_START, so returning to this screen logs another show event, while the hide
     * event is logged on every ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(
            TelmedexAnalyticsItemId.CouponDetailsScreen::class.simpleName,
            viewModel.couponId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.COUPON
        )
    }

    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexCouponDetailsViewState) {
        view.render(state)
    }

    override fun onClosePressed() {
        // The item id is the nested class's simple name plus a suffix, so this logs
        // CouponDetailsScreen.closeButton, and it is logged before the router leaves the screen.
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.CouponDetailsScreen::class.simpleName}.closeButton",
            viewModel.couponId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.COUPON
        )
        router.previousScreen()
    }

    override fun onConditionsApplyPressed(appliedConditions: String) {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.CouponDetailsScreen::class.simpleName}.conditionsApplyButton",
            viewModel.couponId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.COUPON
        )
        // The conditions text travels inside the route object, so the next screen gets it from the
        // route.
        router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOfferDetailsToConditionsApplyRoute(appliedConditions))
    }

    override fun onPartnerClicked(partnerCode: String) {
        // Unlike the two button handlers, a partner tap logs no click event.
        router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersPartnerRoute(partnerCode))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the same item id and coupon id as the show event in onStart, so each show can be
        // matched with its hide.
        analytics.logScreenHideEvent(
            TelmedexAnalyticsItemId.CouponDetailsScreen::class.simpleName,
            viewModel.couponId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.COUPON
        )
    }

}
