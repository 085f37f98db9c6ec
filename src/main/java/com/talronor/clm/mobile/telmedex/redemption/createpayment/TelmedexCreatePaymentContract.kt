/*
 * Defines the payment step's view model, presenter, view and state types. The view model holds the
 * coupons, which the presenter passes on when the state turns successful, and the view renders
 * each state.
 */
package com.talronor.clm.mobile.telmedex.redemption.createpayment

import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

interface TelmedexCreatePaymentContract {
    interface TelmedexCreatePaymentViewModel :
        Architecture.ViewModel<TelmedexCreatePaymentViewState> {
        /**
         * Read by the presenter when it builds the confirmation route arguments.
         */
        var coupons : List<TelmedexBasketDataContract.Response.TelmedexCoupon>
    }

    interface TelmedexCreatePaymentPresenter : Architecture.Presenter

    interface TelmedexCreatePaymentView :
        Architecture.Screen<TelmedexCreatePaymentPresenter>,
        BaseView {
        fun render(state: TelmedexCreatePaymentViewState)
    }

    data class TelmedexCreatePaymentViewState(
        val isSuccess: Boolean = false,
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

}
