/*
 * Drives the basket checkout screen by turning view actions into analytics events, view-model
 * changes and route changes. Checkout clicks come from the view's click stream, which is
 * subscribed at construction. Quantity, wishlist and delete actions go to the view model. New
 * states come back through onViewStateChanged and are passed to view.render. The checkout route
 * and the partner and category lookups all read the view model's current state at call time, so
 * they use whatever items and partners were last loaded.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketCheckoutView
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketCheckoutViewModel
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketCheckoutViewState
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.TelmedexBasketItem
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics.ClmAnalyticsContentType
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexBasketCheckoutPresenter(
    val view: TelmedexBasketCheckoutView,
    viewModel: TelmedexBasketCheckoutViewModel,
    val router: Router,
    val navigator: Navigator<Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: UiEventHandler,
    val uiEventResolver: UiEventResolver
) : TelmedexBasketContract.TelmedexBasketCheckoutPresenter, BasePresenter<TelmedexBasketCheckoutViewState, TelmedexBasketCheckoutViewModel>(viewModel, uiEventHandler) {

    init {
        // The subscription is added to disposables so it shares the presenter's disposal. The
        // click is logged before routing, so it is recorded even when the basket turns out to be
        // empty.
        view.checkoutClicks().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.BasketCheckoutScreen::class.simpleName + ".checkoutButton")
            onCheckoutClicked()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.BasketCheckoutScreen::class.simpleName)
    }

    private fun onCheckoutClicked() {
        val basketItems = viewModel.state.basketItems
        // An empty list, or one where every quantity is zero or below, shows the empty-basket
        // message and does not navigate.
        if (basketItems.any { it.quantity > 0 }) {
            when {
                // Branch order matters. If the basket holds one reward with delivery method "F"
                // and another with "H", the "F" branch wins and routing goes to the summary. The
                // address-change route is used only when some item is "H" and none is "F". Any
                // other mix, including rewards with a null delivery method, also goes to the
                // summary.
                basketItems.any {  it.reward?.deliveryMethod == "F"  } -> {
                    router.nextScreen(TelmedexBasketRoute.BasketSummaryRoute)
                }
                basketItems.any {  it.reward?.deliveryMethod == "H"  } -> {
                    router.nextScreen(TelmedexBasketRoute.TelmedexBasketCheckoutToChangeAddressRoute)
                }
                else -> router.nextScreen(TelmedexBasketRoute.BasketSummaryRoute)
            }

        } else {
            view.showEmptyBasketMessage()
        }
    }

    override fun onQuantityChanged(item: TelmedexBasketItem, quantity: Int) {
        viewModel.changeQuantity(item, quantity)
    }

    override fun onRewardsTitleClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.BasketCheckoutScreen::class.simpleName + ".rewardsButton")
        router.nextScreen(TelmedexBasketRoute.BasketRewardsRoute)
    }

    override fun onMoveToWishlistClicked(item: TelmedexBasketItem) {
        analytics.logButtonClickEvent(
            TelmedexAnalyticsItemId.BasketCheckoutScreen::class.simpleName + ".addToWishlistButton",
            item.reward?.code,
            ClmAnalyticsContentType.WISHLIST
        )
        viewModel.addItemToWishlist(item)
    }

    override fun onDeleteClicked(item: TelmedexBasketItem) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.BasketCheckoutScreen::class.simpleName + ".deleteButton")
        viewModel.deleteItem(item)
    }

    override fun onViewStateChanged(state: TelmedexBasketCheckoutViewState) {
        view.render(state)
    }

    /**
     * Scans the partners in order and returns the name of the first one whose code equals
     * partnerCode. If none matches, it returns an empty string.
     */
    override fun getPartnerName(partnerCode: String?): String {
         viewModel.state.partners.forEach {
            if (it.code == partnerCode) {
                return it.name
            }
        }
        return ""
    }

    override fun getCategoryNameEN(rewardCode: String?): String {
        // Only an item whose reward code matches and whose English category name is non-null is
        // picked. If no item qualifies, the result is an empty string rather than null.
        return viewModel.state.basketItems.firstOrNull { it.reward?.code == rewardCode && it.reward?.categoryNameEN != null }?.reward?.categoryNameEN.orEmpty()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.BasketCheckoutScreen::class.simpleName)
    }
}
