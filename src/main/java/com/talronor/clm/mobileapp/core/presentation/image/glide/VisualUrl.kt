package com.talronor.clm.mobileapp.core.presentation.image.glide

/**
 * A coupon visual by coupon id.
 */
data class VisualUrl(val id: Long)
