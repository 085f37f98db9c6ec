/*
 * Presenter for the coupon container view with an untyped Any view state; it declares no members,
 * so all of its behaviour comes from BasePresenter.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexCouponPresenter(val view: TelmedexCouponContract.TelmedexCouponView,
                             private val analytics: ClmAnalytics,
                             viewModel: Architecture.ViewModel<Any>,
                             uiEventHandler: Architecture.UiEventHandler) :
        BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel, uiEventHandler)
        , TelmedexCouponContract.TelmedexCouponPresenter {
}
