/*
 * Connects the coupon details view to its view model. Each new view state goes to the base
 * presenter first and is then drawn by the view, and each time the lifecycle reaches ON_START a
 * screen view is logged to analytics.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsView
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexCouponDetailsPresenter (
    val router: Architecture.Router,
    val view: TelmedexCouponDetailsView,
    viewModel: TelmedexCouponDetailsViewModel,
    private val analytics: ClmAnalytics,
    uiEventResolver: Architecture.UiEventHandler
) : BasePresenter<TelmedexCouponDetailsViewState, TelmedexCouponDetailsViewModel>(viewModel, uiEventResolver),
    TelmedexCouponContract.TelmedexCouponDetailsPresenter {

    override fun onViewStateChanged(state: TelmedexCouponDetailsViewState) {
        super.onViewStateChanged(state)
        // The view draws the state only after the base class has handled it.
        view.render(state)
    }

    /**
     * This runs only if the presenter is registered as a lifecycle observer, and it fires on every
     * start, so coming back to the screen logs the view again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.COUPONS_DETAILS.first, TelmedexGoogleAnalyticsClassName.COUPONS_DETAILS.second)
    }

}
