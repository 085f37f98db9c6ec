/*
 * Adapts a mixed list of offers and coupons to a home-screen list view and adds a trailing "see
 * all offers" cell. getViewTypeForPos chooses a type from each element's runtime class. bindView
 * and onItemClick branch on that type, cast the element to match, and hand rendering or navigation
 * to TelmedexHomeScreen and its presenter.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.view.View

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.Architecture

/**
 * The elements share the TelmedexCommonOfferSorting type, and each one is told apart by an
 * is-check.
 */
class OffersListRenderable(private val offersList: List<TelmedexOfferDataContract.TelmedexCommonOfferSorting>,
                           private val homeScreen: TelmedexHomeScreen) : Architecture.CLMListView.Renderable {

    companion object {
        private const val VIEW_TYPE_OFFER_ITEM = 11
        private const val VIEW_TYPE_COUPON_ITEM = 12
        private const val VIEW_TYPE_OFFERS_BUTTON = 13
    }

    /**
     * These overrides only forward to the Renderable interface defaults.
     */
    override fun getItemId(pos: Int) = super.getItemId(pos)
    override fun onCreateView(view: View, pos: Int) = super.onCreateView(view, pos)
    override fun onSwipeLayoutButtonClick(view: View, itemPos: Int, buttonPos: Int) {
        super.onSwipeLayoutButtonClick(view, itemPos, buttonPos)
    }

    // One extra position for the trailing "see all" button
    override val size = offersList.size +1

    /**
     * The button check comes first because the last position has no element in offersList. For
     * example, with [offer, coupon] the size is 3, so position 0 is an offer, 1 is a coupon, and 2
     * is the button. An element that is neither falls back to the interface default type.
     */
    override fun getViewTypeForPos(pos: Int): Int {
        return when {
            pos == size - 1 -> VIEW_TYPE_OFFERS_BUTTON
            offersList[pos] is TelmedexOfferDataContract.TelmedexOffer -> {
                VIEW_TYPE_OFFER_ITEM
            }
            offersList[pos] is TelmedexCouponDataContract.TelmedexCoupon -> {
                VIEW_TYPE_COUPON_ITEM
            }
            else -> super.getViewTypeForPos(pos)
        }
    }

    override fun bindView(view: View, pos: Int) {
        // Each cast is guarded by the is-check that chose the type, so it matches the element. A
        // type other than these three constants throws here.
        when (val viewType = getViewTypeForPos(pos)) {
            VIEW_TYPE_OFFER_ITEM -> {
                val offer = offersList[pos] as TelmedexOfferDataContract.TelmedexOffer
                homeScreen.renderOfferItem(view, offer, true)
            }
            VIEW_TYPE_COUPON_ITEM -> {
                val coupon = offersList[pos] as TelmedexCouponDataContract.TelmedexCoupon
                homeScreen.renderCouponItem(view, coupon)
            }
            VIEW_TYPE_OFFERS_BUTTON -> {
                val label = homeScreen.context.getString(R.string.labels_home_label_seeAllOffers)
                homeScreen.renderSeeAllButtonItem(view, label)
            }
            else -> {
                throw IllegalArgumentException("Unexpected type: $viewType")
            }
        }
    }

    override fun onItemClick(item: View, pos: Int) {
        // Offers navigate by their code but coupons by their id. The same type mapping as bindView
        // applies, including the throw for unknown types.
        when (val viewType = getViewTypeForPos(pos)) {
            VIEW_TYPE_OFFER_ITEM -> {
                val offer = offersList[pos] as TelmedexOfferDataContract.TelmedexOffer
                homeScreen.presenter.toOfferDetails(offer.code)
            }
            VIEW_TYPE_COUPON_ITEM -> {
                val coupon = offersList[pos] as TelmedexCouponDataContract.TelmedexCoupon
                homeScreen.presenter.toCouponDetails(coupon.id)
            }
            VIEW_TYPE_OFFERS_BUTTON -> {
                homeScreen.presenter.toSeeAllOffers()
            }
            else -> {
                throw IllegalArgumentException("Unexpected type: $viewType")
            }
        }
    }
}
