/*
 * Drives the coupon list screen. On each lifecycle start it asks the view model to refresh coupons
 * and logs a screen view. It forwards every state it receives straight to the view for rendering,
 * and turns item taps into navigation to the details route. State lives in the view model, and the
 * presenter keeps nothing of its own beyond its injected collaborators.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponListView
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponRoutes
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexCouponListPresenter(val view: TelmedexCouponListView,
                                 private val router: Architecture.Router,
                                 viewModel: TelmedexCouponViewModel,
                                 uiEventHandler: Architecture.UiEventHandler,
                                 val analytics: ClmAnalytics)
    : BasePresenter<TelmedexCouponViewState, TelmedexCouponViewModel>(viewModel, uiEventHandler),
        TelmedexCouponContract.TelmedexCouponListPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Runs on every ON_START, so returning to the screen triggers a fresh update and not only
        // the first display.
        viewModel.updateCoupons()
        analytics.logView(TelmedexGoogleAnalyticsClassName.COUPONS_LIST.first,
            TelmedexGoogleAnalyticsClassName.COUPONS_LIST.second)
    }

    override fun toDetails(couponId: Long) {
        router.nextScreen(TelmedexCouponRoutes.TelmedexCouponDetailsRoute(couponId))
    }

    override fun onViewStateChanged(state: TelmedexCouponViewState) {
        view.render(state)
    }
}
