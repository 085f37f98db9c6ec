/*
 * Describes a setting with a code, value and name; the companion holds the code strings for
 * particular settings such as store URLs, patterns and map zoom levels.
 */
package com.talronor.clm.mobileapp.core.data.model

interface Parameter {

    /**
     * code is mutable, while value and name are read-only.
     */
    var code: String

    val value: String

    val name: String

    companion object {
        /**
         * NAME and CUSTOMER_LOGIN_AS_EMAIL are plain vals, not const, so unlike the others they
         * are not compile-time constants and cannot appear in annotations.
         */
        val NAME: String = "name"

        val CUSTOMER_LOGIN_AS_EMAIL: String = "CUSTOMER_LOGIN_AS_EMAIL"
        const val MA_GOOGLE_STORE_URL_PARAMETER: String = "MA_GOOGLE_STORE_URL"
        const val MA_APPLE_STORE_URL_PARAMETER: String = "MA_APPLE_STORE_URL"
        const val MA_SOCIAL_FACEBOOK_URL_PARAMETER: String = "MA_SOCIAL_FACEBOOK_URL"
        const val MA_RATING_POPUP_FREQUENCY: String = "MA_RATING_POPUP_FREQUENCY"
        const val OFFER_FILTER_TRENDING = "LAST_CHANCE_OFFER"
        const val EMIAL_PATTERN = "EMAIL_PATTERN"
        const val PHONE_PATTERN = "EXT_MA_MP_PHONE_PATTERN"
        const val MAP_DEFAULT_ZOOM = "EXT_MA_MP_DEFAULT_ZOOM"
        const val MAP_SEARCH_ZOOM = "EXT_MA_MP_SEARCH_ZOOM"
        const val PRIZE_DRAWS_ENABLED = "PRIZE_DRAWS_ENABLED"
        const val CUSTOMER_MIN_AGE = "CUSTOMER_MIN_AGE"
    }
}
