/*
 * Reacts to each view state from the view model. When the state reports success, it routes to the
 * basket confirmation screen with the view model's coupons, and then hands the state to the view
 * for rendering.
 */
package com.talronor.clm.mobile.telmedex.redemption.createpayment

import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexCreatePaymentPresenter(
    val view: TelmedexCreatePaymentContract.TelmedexCreatePaymentView,
    viewModel: TelmedexCreatePaymentContract.TelmedexCreatePaymentViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<
        TelmedexCreatePaymentContract.TelmedexCreatePaymentViewState,
        TelmedexCreatePaymentContract.TelmedexCreatePaymentViewModel>(viewModel, uiEventHandler),
    TelmedexCreatePaymentContract.TelmedexCreatePaymentPresenter {

    override fun onViewStateChanged(state: TelmedexCreatePaymentContract.TelmedexCreatePaymentViewState) {
        // Routing runs before render, and it runs for every delivered state whose isSuccess is
        // true; the coupons are read from the view model at that moment.
        if(state.isSuccess) router.nextScreen(TelmedexBasketContract.TelmedexBasketRoute.BasketConfirmationRoute(TelmedexBasketContract.TelmedexBasketConfirmationArgs(viewModel.coupons)))
        view.render(state)
    }
}
