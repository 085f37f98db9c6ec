/*
 * Turns rewards, offers, coupons and basket items into Android Bundles and logs them as Firebase
 * enhanced ecommerce events through a TelmedexFirebase taken from the application's Kodein
 * container. Each public method builds one Bundle per item with the private builders, wraps the
 * list under ITEMS and passes it to firebase.log with the event constant. List and select events
 * also pass the screen name. Checkout and purchase also sum price times quantity over the basket,
 * then append a value bundle and an ids-and-brands bundle to the same ITEMS list.
 */
package com.talronor.clm.mobile.telmedex.analytics

import android.app.Application
import android.os.Bundle
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.TelmedexBasketItem
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.ADD_TO_CART
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.BEGIN_CHECKOUT
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.PURCHASE
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.REMOVE_FROM_CART
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.SELECT_ITEM
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.VIEW_ITEM
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.EnhancedEvents.VIEW_ITEM_LIST
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEMS
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEM_BRAND
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEM_BRANDS
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEM_CATEGORY
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEM_ID
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEM_IDS
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.ITEM_NAME
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.PRICE
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.QUANTITY
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.SCREEN_NAME
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters.VALUE
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

class TelmedexFirebaseEnhancedEventHelper(app: Application) {

    /**
     * Resolved once, when the helper is built; the cast throws ClassCastException if injector()
     * returns something that is not a KodeinAwareBase.
     */
    private val firebase: TelmedexFirebase = (app.injector() as KodeinAwareBase).kodein.instance()


    fun logViewItemListEvent(rewards: List<TelmedexReward>, screenName: String) {
        val itemsBundles = arrayListOf<Bundle>()
        rewards.forEach {
            itemsBundles.add(getItemLevelParametersBundle(it))
        }
        // An empty rewards list still logs VIEW_ITEM_LIST, with an empty ITEMS list.
        firebase.log(VIEW_ITEM_LIST, createItemLevelEcommerceBundle(itemsBundles), SCREEN_NAME, screenName)
    }

    /**
     * Both overloads take a List, and both erase to the same JVM signature, so this one needs its
     * own JVM name to compile.
     */
    @JvmName("logViewItemListEvent1")
    fun logViewItemListEvent(offers: List<TelmedexCommonOfferSorting>, screenName: String) {
        val itemsBundles = arrayListOf<Bundle>()
        // Any element that is neither TelmedexOffer nor TelmedexCoupon makes the item builder
        // throw IllegalArgumentException, so nothing is logged for the whole list.
        offers.forEach { item ->
            itemsBundles.add(getItemLevelParametersBundle(item))
        }
        firebase.log(VIEW_ITEM_LIST, createItemLevelEcommerceBundle(itemsBundles), SCREEN_NAME, screenName)
    }

    fun logSelectItemEvent(reward: TelmedexReward, screenName: String) {
        val itemsBundles = arrayListOf<Bundle>()
        itemsBundles.add(getItemLevelParametersBundle(reward))
        firebase.log(SELECT_ITEM, createItemLevelEcommerceBundle(itemsBundles), SCREEN_NAME, screenName)
    }

    fun logSelectItemEvent(offer: TelmedexCommonOfferSorting, screenName: String)  {
        val itemsBundles = arrayListOf<Bundle>()
        itemsBundles.add(getItemLevelParametersBundle(offer))
        firebase.log(SELECT_ITEM, createItemLevelEcommerceBundle(itemsBundles), SCREEN_NAME, screenName)
    }

    fun logViewItemEvent(reward: TelmedexReward) {
        val itemsBundles = arrayListOf<Bundle>()
        itemsBundles.add(getItemLevelParametersBundle(reward))
        // Unlike the list and select events, VIEW_ITEM is sent without a screen name.
        firebase.log(VIEW_ITEM, createItemLevelEcommerceBundle(itemsBundles))

    }

    fun logAddToCartEvent(reward: TelmedexReward, quantity: Int) {
        val itemsBundles = arrayListOf<Bundle>()
        // QUANTITY is added to the usual reward fields; PRICE stays the per-unit value and is not
        // multiplied by the quantity.
        itemsBundles.add(getItemLevelParametersWithQuantityBundle(reward, quantity))
        firebase.log(ADD_TO_CART, createItemLevelEcommerceBundle(itemsBundles))
    }

    fun logRemoveFromCartEvent(reward: TelmedexReward, quantity: Int) {
        val itemsBundles = arrayListOf<Bundle>()
        itemsBundles.add(getItemLevelParametersWithQuantityBundle(reward, quantity))
        firebase.log(REMOVE_FROM_CART, createItemLevelEcommerceBundle(itemsBundles))
    }


    fun logBeginCheckoutEvent(basketItems: List<TelmedexBasketItem>) {
        val itemBundles = arrayListOf<Bundle>()
        val itemIds = arrayListOf<String>()
        val itemBrands = arrayListOf<String>()
        // Sum of price times quantity over the basket; for items priced 100.0 with quantity 2 and
        // 50.0 with quantity 1 it ends at 250.0.
        var totalBasketValue = 0.0

        basketItems.forEach { item ->
            val itemLevelBundle = getItemLevelParametersWithQuantityBundle(item)
            itemBundles.add(itemLevelBundle)
            // getTotalItemValue reads PRICE back from the bundle just built, so a null reward, or
            // one without price plans, adds 0.0.
            totalBasketValue += getTotalItemValue(itemLevelBundle, item.quantity)
            // Items without a reward still get an item bundle but add no id or brand, so these
            // lists can be shorter than the item list and no longer line up with it.
            item.reward?.let { reward ->
                itemIds.add(reward.code)
                // A missing English partner name is recorded as an empty string, so ids and brands
                // stay paired by index.
                itemBrands.add(reward.partnerNameEN ?: "")
            }
        }

        // The value and basket bundles go into the same list as the items, so ITEMS ends with two
        // entries that are not items.
        itemBundles.add(createPriceBundle(totalBasketValue))
        itemBundles.add(createBasketBundle(itemIds, itemBrands))

        firebase.log(BEGIN_CHECKOUT, createItemLevelEcommerceBundle(itemBundles))
    }


    /**
     * Builds the same payload as logBeginCheckoutEvent, step for step; the only difference is that
     * it logs PURCHASE.
     */
    fun logPurchaseEvent(basketItems: List<TelmedexBasketItem>) {
        val itemBundles = arrayListOf<Bundle>()
        val itemIds = arrayListOf<String>()
        val itemBrands = arrayListOf<String>()
        var totalBasketValue = 0.0

        basketItems.forEach { item ->
            val itemLevelBundle = getItemLevelParametersWithQuantityBundle(item)
            itemBundles.add(itemLevelBundle)
            totalBasketValue += getTotalItemValue(itemLevelBundle, item.quantity)
            item.reward?.let { reward ->
                itemIds.add(reward.code)
                itemBrands.add(reward.partnerNameEN ?: "")
            }
        }

        itemBundles.add(createPriceBundle(totalBasketValue))
        itemBundles.add(createBasketBundle(itemIds, itemBrands))

        firebase.log(PURCHASE, createItemLevelEcommerceBundle(itemBundles))
    }


    /**
     * Accepts null so that basket items without a reward still produce a bundle; every string is
     * then null and PRICE is 0.0. PRICE comes from the first price plan only and is 0.0 when there
     * are none.
     */
    private fun getItemLevelParametersBundle(reward: TelmedexReward?): Bundle = Bundle().apply {
        putString(ITEM_ID.value, reward?.code)
        putString(ITEM_NAME.value, reward?.name)
        putString(ITEM_BRAND.value, reward?.partnerNameEN)
        putString(ITEM_CATEGORY.value, reward?.categoryNameEN)
        putDouble(PRICE.value, reward?.pricePlans?.firstOrNull()?.pointsDouble ?: 0.0)
    }

    /**
     * Offers and coupons carry no PRICE, and coupons carry no ITEM_NAME; the coupon id is
     * converted to a string.
     */
    private fun getItemLevelParametersBundle(item: TelmedexCommonOfferSorting): Bundle = when (item) {
        is TelmedexOffer -> Bundle().apply {
            putString(ITEM_ID.value, item.code)
            putString(ITEM_NAME.value, item.name)
            putString(ITEM_BRAND.value, item.partnerName)
            putString(ITEM_CATEGORY.value, item.categoryName)
        }
        is TelmedexCoupon -> Bundle().apply {
            putString(ITEM_ID.value, item.id.toString())
            putString(ITEM_BRAND.value, item.partnerName)
            putString(ITEM_CATEGORY.value, item.categoryName)
        }
        else -> throw IllegalArgumentException("List item is not offer or coupon")
    }

    private fun getItemLevelParametersWithQuantityBundle(reward: TelmedexReward, quantity: Int) =
        getItemLevelParametersBundle(reward).apply {
            putInt(QUANTITY.value, quantity)
        }

    /**
     * Passes item.reward, which may be null, to the builder that accepts a null reward.
     */
    private fun getItemLevelParametersWithQuantityBundle(item: TelmedexBasketItem) =
        getItemLevelParametersBundle(item.reward).apply {
            putInt(QUANTITY.value, item.quantity)
        }

    private fun createPriceBundle(totalBasketValue: Double): Bundle = Bundle().apply {
        // The total is written as a string, so 250.0 is sent as "250.0", while item PRICE values
        // are doubles.
        putString(VALUE.value, totalBasketValue.toString())
    }

    private fun createBasketBundle(itemIds: ArrayList<String>, itemBrands: ArrayList<String>): Bundle = Bundle().apply {
        putStringArrayList(ITEM_IDS.value, itemIds)
        putStringArrayList(ITEM_BRANDS.value, itemBrands)
    }

    // The price is stored as a double in the item bundle
    private fun getTotalItemValue(itemLevelBundle: Bundle, quantity: Int): Double =
        itemLevelBundle.getDouble(PRICE.value) * quantity

    /**
     * The given list itself is stored as the parcelable ITEMS array; every caller builds a fresh
     * list for each event.
     */
    private fun createItemLevelEcommerceBundle(bundles: ArrayList<Bundle>): Bundle = Bundle().apply {
        putParcelableArrayList(ITEMS.value, bundles)
    }
}
