/*
 * Data model for a single card, with a name, image, status, auction details, price, rating and
 * wishlist state.
 */
package com.talronor.clm.mobile.telmedex.component.card

import android.text.Spannable

/**
 * Every field has a default, so callers only set what a card needs.
 */
data class TelmedexCardItem(
    val cardType: String? = null,
    val rating: Float? = null,
    val partnerId: String? = null,
    val itemName: String = "",
    val itemImageId: String? = null,
    val isActive: Boolean = false,
    val statusName: String? = null,
    val activeEndDate: String? = null,
    val isInWishlist: Boolean? = null,
    val isAuction: Boolean = false,
    val auctionType: String? = null,
    val auctionTimeLeft: String? = null,
    val isSmallVersion: Boolean? = null,
    val price: Spannable? = null,
    val statusIconRes: Int = 0,
    val isSpecialForYou: Boolean = false,
    val countryCode: String? = null
)
