/*
 * Declares the contracts of the reward basket feature: a repository and use case for basket
 * operations, three screens (checkout, summary, confirmation), each described by a view, view
 * model and presenter, plus the navigation routes, view states and argument types they share.
 * Basket changes go through the use case to the repository as Completable or Single calls. The
 * view models publish immutable-by-copy view states that views receive through render, and
 * presenters handle clicks and route changes. Routes and confirmation arguments are Serializable,
 * and the arguments are also Parcelable, so they can be passed between screens.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket

import android.os.Parcelable
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerAddress
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.TelmedexBasketItem
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.TelmedexOrderAddressWrapper
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Response.TelmedexBasketPointBalance
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Response.TelmedexBasketTransactionData
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Response.TelmedexCoupon
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

interface TelmedexBasketContract {

    companion object {
        const val BASKET_TAG = "BasketTag"
        /**
         * Keys for the two kinds of order address; their string values are what gets stored or
         * compared, so they must stay unchanged even if the constant names change.
         */
        const val DELIVERY_ADRESS = "DELIVERY_ADRESS"
        const val INVOICE_ADDRESS = "INVOICE_ADDRESS"
    }

    /**
     * Works with raw identifiers (reward code, price plan code, item id), while the use case below
     * takes whole basket items.
     */
    interface TelmedexBasketRepository : Architecture.LocalRepository {

        fun clearBasket(): Completable

        /**
         * One call serves both a priced simulation and a real order, chosen by doSimulate. Because
         * doSimulate follows a defaulted parameter and has no default itself, a caller that omits
         * deliveryAddress must pass doSimulate by name.
         */
        fun order(
            basketItems: List<TelmedexBasketItem>,
            deliveryAddress: TelmedexBasketDataContract.Request.TelmedexOrderAddress? = null,
            doSimulate: Boolean
        ): Single<TelmedexBasketTransactionData>

        fun addToBasket(rewardCode: String, pricePlanCode: String): Completable

        /**
         * Sets the quantity for one item id instead of adding to it.
         */
        fun changeQuantity(itemId: String, quantity: Int): Completable

        fun deleteItem(itemId: String): Completable
    }

    /**
     * Presentation-facing API over the repository; it exposes basket contents and totals as
     * streams so screens update without polling.
     */
    interface TelmedexBasketUseCase {

        fun addToBasket(rewardCode: String, pricePlanCode: String): Completable

        /**
         * The repository result is returned as the presentation-level transaction type.
         */
        fun order(
            basketItems: List<TelmedexBasketItem>,
            address: TelmedexBasketDataContract.Request.TelmedexOrderAddress?
        ): Single<TelmedexBasketTransaction>

        /**
         * Emits the count whenever the basket changes; getItemsCount below returns one snapshot
         * instead.
         */
        fun observeBasketItemsCount(): Observable<Int>

        /**
         * Emits a priced transaction for the current basket, so checkout can show totals before an
         * order is placed.
         */
        fun observeBasketTransactionSimulations(): Observable<TelmedexBasketTransaction>

        fun observeBasket(): Observable<List<TelmedexBasketItem>>

        fun changeQuantity(item: TelmedexBasketItem, quantity: Int): Completable

        fun addToWishlist(item: TelmedexBasketItem): Completable

        fun deleteItem(item: TelmedexBasketItem): Completable

        fun getItemsCount(): Single<Int>


    }

    /**
     * Every route is Serializable, so any payload a route carries must also be Serializable, which
     * both argument classes are. Object routes are singletons and compare by identity.
     */
    sealed class TelmedexBasketRoute () : Serializable {
        class BasketConfirmationRoute(val confirmationArgs: TelmedexBasketConfirmationArgs) : TelmedexBasketRoute() {

        }

        class PaymentConfirmationRoute(val confirmationArgs: TelmedexPaymentConfirmationArgs) : TelmedexBasketRoute() {

        }

        object BasketSummaryRoute: TelmedexBasketRoute()
        object  BasketConfirmationToRewardsListRoute: TelmedexBasketRoute()
        object BasketChangeAddressRoute: TelmedexBasketRoute()
        object TelmedexBasketSummaryToChangeAddressRoute: TelmedexBasketRoute()
        object TelmedexBasketCheckoutToChangeAddressRoute: TelmedexBasketRoute()

        /**
         * Carries only the coupon id; the target screen has to look up the coupon itself.
         */
        class BasketCouponRoute(val couponId: Long): TelmedexBasketRoute()
        object BasketRewardsRoute: TelmedexBasketRoute()

    }

    /**
     * View states start in LOADING, the default in the checkout view state.
     */
    enum class TelmedexBasketCheckoutDataState {
        LOADING,
        READY
    }

    interface TelmedexBasketCheckoutView : Architecture.Screen<TelmedexBasketCheckoutPresenter>, BaseView {
        /**
         * Click streams emit Any because only the event matters, not its value.
         */
        fun checkoutClicks(): Observable<Any>
        fun render(viewState: TelmedexBasketCheckoutViewState)
        fun showEmptyBasketMessage()
    }

    /**
     * Actions return Unit; their outcome reaches the view only through the next emitted view
     * state.
     */
    interface TelmedexBasketCheckoutViewModel : Architecture.ViewModel<TelmedexBasketCheckoutViewState> {
        fun deleteItem(item: TelmedexBasketItem)
        fun changeQuantity(item: TelmedexBasketItem, quantity: Int)
        fun addItemToWishlist(item: TelmedexBasketItem)
    }

    interface TelmedexBasketCheckoutPresenter : Architecture.Presenter {
        fun onRewardsTitleClicked()
        fun onDeleteClicked(item: TelmedexBasketItem)
        fun onQuantityChanged(item: TelmedexBasketItem, quantity: Int)
        fun onMoveToWishlistClicked(item: TelmedexBasketItem)
        fun getCategoryNameEN(rewardCode: String?): String
        fun getPartnerName(partnerCode: String?): String

    }

    /**
     * The defaults describe the first, loading state with an empty basket and no transaction yet.
     * stateSync and stateNetwork are required by ApplicationViewState and start as empty strings.
     */
    data class TelmedexBasketCheckoutViewState(
        var basketItems: List<TelmedexBasketItem> = listOf(),
        val basketTransaction: TelmedexBasketTransaction? = null,
        val defaultCurrencySymbol : String? = null,
        val dataState: TelmedexBasketCheckoutDataState = TelmedexBasketCheckoutDataState.LOADING,
        var isGuest: Boolean = false,
        val partners: List<TelmedexPartner> = emptyList(),
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * Presentation copy of a priced basket. Money and point totals default to zero and lists to
     * empty, so a default instance reads as an empty basket. orderId and transactionId stay 0
     * until a real order fills them, and errorMessage is null when there is no error.
     */
    data class TelmedexBasketTransaction(
            val moneyPrice: Double = 0.0,
            val pointBalancesPrice: List<TelmedexBasketPointBalance> = listOf(),
            val moneyDiscount: Double = 0.0,
            val pointBalancesBonus: List<TelmedexBasketPointBalance> = listOf(),
            val issuedCoupons: List<TelmedexCoupon> = listOf(),
            val errorMessage: String? = null,
            val orderId: Long = 0L,
            val transactionId: Long = 0L
    )

    interface TelmedexBasketSummaryView : Architecture.Screen<TelmedexBasketSummaryPresenter>, BaseView {
        fun orderClicks(): Observable<Any>

        fun render(viewState: TelmedexBasketSummaryViewState)

        companion object {
            // Row type ids for the summary list; each value must stay distinct so each row type
            // maps to one layout.
            const val VIEW_TYPE_REWARD_ITEM = 0
            const val VIEW_TYPE_EMPTY_ITEM = 1
            const val VIEW_TYPE_ADDRESS_ITEM = 2
        }
    }

    interface TelmedexBasketSummaryViewModel : Architecture.ViewModel<TelmedexBasketSummaryViewState> {
        fun order()
        fun getDeliveryAddress()
    }

    /**
     * isIncompleteAddress starts true, so the address counts as incomplete until a later state
     * clears it. transactionSuccessful and paymentCreateSuccesfull are null before any result
     * arrives, then true or false. The default payment choice holds two empty strings.
     */
    data class TelmedexBasketSummaryViewState (
        var basketItems: List<TelmedexBasketItem> = listOf(),
        val basketTransaction: TelmedexBasketTransaction? = null,
        val deliveryAddress: TelmedexOrderAddressWrapper? = null,
        val isIncompleteAddress: Boolean = true,
        val invoiceAddress: TelmedexOrderAddressWrapper? = null,
        var transactionSuccessful: Boolean? = null,
        val defaultCurrencySymbol: String? = null,
        val choosePayment: TelmedexChoosePayment = TelmedexChoosePayment("", ""),
        val paymentCreateSuccesfull: Boolean? = null,
        val showProgress: Boolean = false,
        val partners: List<TelmedexPartner> = listOf(),
        val customerAddress: TelmedexCustomerAddress? = null,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexBasketSummaryPresenter : Architecture.Presenter {
        fun onAddOrChangeAddressClicked()
        fun getCategoryNameEn(rewardCode: String?): String
        fun getPartnerName(partnerCode: String?): String
    }

    interface TelmedexBasketConfirmationView : Architecture.Screen<TelmedexBasketConfirmationPresenter>, BaseView {
        fun doneClicks(): Observable<Any>
        fun render(viewState: TelmedexBasketSuccessfulTransactionState)
    }

    interface TelmedexBasketConfirmationViewModel : Architecture.ViewModel<TelmedexBasketSuccessfulTransactionState> {
        /**
         * Only marks that the rate dialog should be shown; the dialog itself is outside this
         * contract.
         */
        fun setShowRateDialog()
    }

    interface TelmedexBasketConfirmationPresenter : Architecture.Presenter {
        fun onPartnerClicked(partnerCode: String)
        fun onCouponClicked(coupon: TelmedexCoupon)
    }

    /**
     * coupons has no default, so every confirmation state must be built with the coupons issued by
     * the order.
     */
    data class TelmedexBasketSuccessfulTransactionState(
        val coupons: List<TelmedexCoupon>,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Result markers: a loaded basket, and an incomplete address whose message is passed on to
     * ErrorResult.
     */
    object TelmedexBasketLoaded : SuccessResult()
    class TelmedexIncompleteAddress(val message: String): ErrorResult(message)

    /**
     * Implements both Parcelable and Serializable, so the same object can go into a bundle either
     * way or be wrapped in a route.
     */
    @Parcelize
    data class TelmedexBasketConfirmationArgs(var coupons: List<TelmedexCoupon>) : Parcelable, Serializable {

    }

    /**
     * Unlike coupons and orderId, which are var, amount is a val and cannot change after
     * construction.
     */
    @Parcelize
    data class TelmedexPaymentConfirmationArgs(var coupons: List<TelmedexCoupon>, var orderId : Long, val amount: Long): Parcelable, Serializable

    /**
     * A chosen payment method, shown by an identifier and the last four characters.
     */
    data class TelmedexChoosePayment(val identifier: String, val last4: String)

}
