/*
 * Connects the coupon details payment view to the shared coupon details view model. Each new view
 * state first goes through the base presenter. The view then renders that state and uses its title
 * for the toolbar.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation.details

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsPaymentView
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsViewState
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexCouponDetailsPaymentPresenter(val router: Architecture.Router, val view: TelmedexCouponDetailsPaymentView, viewModel: TelmedexCouponDetailsViewModel, private val analytics: ClmAnalytics, uiEventResolver: Architecture.UiEventHandler)
    : BasePresenter<TelmedexCouponDetailsViewState, TelmedexCouponDetailsViewModel>(viewModel, uiEventResolver), TelmedexCouponContract.TelmedexCouponDetailsPaymentPresenter {

    /**
     * Base handling runs first. Then the same state redraws the view before the toolbar title is
     * set from it.
     */
    override fun onViewStateChanged(state: TelmedexCouponDetailsViewState) {
        super.onViewStateChanged(state)
        view.render(state)
        view.setToolbarTitle(state.title)
    }
    private fun sendAnalytics(coupon: TelmedexCouponDataContract.TelmedexCoupon) {
    }

}
