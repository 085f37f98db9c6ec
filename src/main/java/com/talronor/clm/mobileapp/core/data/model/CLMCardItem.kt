/*
 * Holds the display data for one card item as an immutable data class.
 */
package com.talronor.clm.mobileapp.core.data.model

import android.text.Spannable

/**
 * Every property has a default, so callers pass only the named fields they have; price is a
 * Spannable, so it holds styled text rather than a plain String.
 */
data class CLMCardItem(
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
)
