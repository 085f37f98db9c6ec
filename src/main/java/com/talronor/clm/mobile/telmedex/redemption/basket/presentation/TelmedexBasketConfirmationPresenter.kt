/*
 * Drives the basket confirmation screen: at construction it subscribes to the view's done clicks,
 * and on each click it logs a button event, sets the rate-dialog flag on the view model and routes
 * to the rewards list. Lifecycle start and stop log screen show and hide events. Coupon and
 * partner clicks coming back from the view become routes. Each new state from the base presenter
 * is passed straight to the view's render.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexBasketConfirmationPresenter(
    val view: TelmedexBasketContract.TelmedexBasketConfirmationView,
    viewModel: TelmedexBasketContract.TelmedexBasketConfirmationViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) :
    BasePresenter<TelmedexBasketContract.TelmedexBasketSuccessfulTransactionState, TelmedexBasketContract.TelmedexBasketConfirmationViewModel>(
        viewModel,
        uiEventHandler
    ),
    TelmedexBasketContract.TelmedexBasketConfirmationPresenter {

    init {
        // The subscription is made once, in the constructor, and added to the inherited
        // disposables so it is released with them; its steps run in order, so the rate-dialog flag
        // is set before navigation starts.
        view.doneClicks().subscribe {
            // The item id is the analytics class's simple name with ".doneButton" appended.
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BasketConfirmationScreen::class.simpleName}.doneButton")
            viewModel.setShowRateDialog()
            router.nextScreen(TelmedexBasketContract.TelmedexBasketRoute.BasketConfirmationToRewardsListRoute)
        }.addTo(disposables)
    }

    /**
     * The ON_START show event and the ON_STOP hide event use the same id, so each visible period
     * is logged as a matching pair.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.BasketConfirmationScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.BasketConfirmationScreen::class.simpleName)
    }

    override fun onCouponClicked(coupon: TelmedexBasketDataContract.Response.TelmedexCoupon) {
        // Only the coupon id is passed on to the coupon route.
        router.nextScreen(TelmedexBasketContract.TelmedexBasketRoute.BasketCouponRoute(coupon.id))
    }

    override fun onPartnerClicked(partnerCode: String) {
        router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersPartnerRoute(partnerCode))
    }

    override fun onViewStateChanged(state: TelmedexBasketContract.TelmedexBasketSuccessfulTransactionState) {
        view.render(state)
    }
}
