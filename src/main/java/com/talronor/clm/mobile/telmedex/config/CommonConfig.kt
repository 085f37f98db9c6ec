/*
 * Groups shared values as constants in the companion object of an open class, read by name as
 * CommonConfig.X: flavor and channel codes, a default language, interval products, a timeout, item
 * counts, an error flag and two fixed codes.
 */
package com.talronor.clm.mobile.telmedex.config

open class CommonConfig {
    companion object {
        const val DB_VERSION = 1L

        //flavor constants
        const val FLAVOR_ES = "bpEs"
        const val FLAVOR_PT = "bpPt"

        //channel constants
        const val ALL_CHANNEL = ""
        const val MOBILE_CHANNEL = "O"


        //language
        const val DEFAULT_LANGUAGE = "en"

        //time
        const val MONEY_INTERVAL = 1000L * 60L
        /**
         * Each interval multiplies factors of 1000 and 60; for example 1000L * 60L * 30L gives
         * 1,800,000.
         */
        const val OFFER_INTERVAL = 1000L * 60L * 30L
        const val REWARD_INTERVAL = 1000L * 60L * 30L
        const val SURVEY_INTERVAL = 1000L * 60L * 30L
        const val COUPON_INTERVAL = 1000L * 60L * 10L
        const val HOUSEHOLD_INTERVAL = 1000L * 60L * 60L
        const val PARTNER_INTERVAL = 1000L * 60L * 30L
        const val AUCTION_INTERVAL = 1000L * 60L * 30L
        /**
         * Reordered factors give the same product as HOUSEHOLD_INTERVAL: 60L * 1000 * 60L =
         * 3,600,000.
         */
        const val TERMS_AND_CONDITIONS_INTERVAL = 60L * 1000 * 60L
        const val PRIVACY_POLICY_INTERVAL = 60L * 1000 * 60L
        /**
         * 60L * 1000 * 60L * 24L = 86,400,000; the L suffix keeps the whole product a Long.
         */
        const val CONFIGURATION_INTERVAL = 60L * 1000 * 60L * 24L
        const val WELCOME_MESSAGE_INTERVAL = 60L * 1000 * 60L * 24L
        const val TRANSACTION_INTERVAL = 2L * 60L * 1000
        const val LOCATION_INTERVAL = 1000L * 60L * 60L * 12L
        const val HELP_INTERVAL = 1000L * 60L * 60L
        const val PAYMENT_METHOD_INTERVAL = 1000L * 60L * 10L
        const val MEMBER_DETAILS_INTERVAL = 2 * 60L * 1000 //2 minuts

        //time
        const val TIMEOUT = 20L

        //item count
        const val HOME_OFFER_ITEMS_COUNT = 5
        const val HOME_REWARD_ITEMS_COUNT = 5

        /**
         * This is a plain val, not const, so it is read at runtime rather than inlined where it is
         * used.
         */
        val SHOW_ERROR = false

        const val ACCOUNT_TYPE_CODE = "ACT_2051"
        const val RECOGNITION_SCHEME_CODE = "BASE"
    }
}
