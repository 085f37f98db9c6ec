/*
 * Declares the calls that the analytics backends and the manager share; each has an empty default
 * body, so an implementation overrides only what it supports and the rest silently do nothing.
 */
package com.talronor.clm.mobileapp.core.domain.analytics

import android.os.Bundle

interface ClmAnalytics {
    fun logEvent(eventName: String, eventParameters: Bundle? = null){}
    /**
     * The item id defaults to the literal text EMPTY, not null; passing null explicitly is still
     * allowed.
     */
    fun logEvent(eventName: String, itemId: String? = "EMPTY", content: String? = null, contentType: ClmAnalyticsContentType? = null){}
    fun logScreenShowEvent(itemId : String? = "EMPTY", content: String? = null, contentType: ClmAnalyticsContentType? = null){}
    fun logScreenHideEvent(itemId: String? = "EMPTY", content: String? = null, contentType: ClmAnalyticsContentType? = null){}
    fun logButtonClickEvent(itemId : String? = "EMPTY",content: String? = null, contentType: ClmAnalyticsContentType? = null){}
    fun logView(viewName: String) {}
    fun logView(viewName: String, overrideClassName: String?){}
    fun setUserProperties(userId:String, userProperties : Map<CLMFirebase.UserProperties,String?>){}

    enum class ClmAnalyticsContentType{
        LANGUAGE,
        OFFER,
        COUPON,
        NEWS,
        CONDITIONS_APPLY,
        REWARD,
        MESSAGE_BOARD,
        WISHLIST,
        TRANSACTION,
        BRAND,
        LOTTERY,
        SURVEY,
        FAMILY,
        LOCATION
    }

    /**
     * Event names for click, screen hide and screen show, matching the three dedicated log methods
     * above.
     */
    companion object {
        const val CLM_ANALYTICS_EVENT_CLICK = "clm_click"
        const val CLM_ANALYTICS_EVENT_SCREEN_HIDE = "clm_screen_hide"
        const val CLM_ANALYTICS_EVENT_SCREEN_SHOW = "clm_screen_show"
    }
}
