/*
 * Holds the single URL setting for coupons as an immutable value.
 */
package com.talronor.clm.mobileapp.core.data.model

data class CouponConfiguration(val url: String)
