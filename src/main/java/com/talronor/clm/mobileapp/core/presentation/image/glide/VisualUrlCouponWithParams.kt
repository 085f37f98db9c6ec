/*
 * Bundles a numeric id, optional coupon codes, and width and height strings.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

data class VisualUrlCouponWithParams(val id: Long, val couponNumber: String?=null, val couponTypeCode: String?=null, val width: String, val height: String)
