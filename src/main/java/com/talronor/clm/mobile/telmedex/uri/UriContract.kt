/*
 * Declares the deep-link routing contract: a UriRouteStrategy holds a Uri and turns it into one
 * UriRoutes value, or null when nothing fits, and a UriNavigator takes that strategy and acts on
 * the route it builds. Routes form a closed sealed set, and some carry a token, coupon id or code
 * taken from the link. The companion holds the path strings that strategies match against; some
 * are plain text and some are regular expressions ending in a capture group.
 */
package com.talronor.clm.mobile.telmedex.uri

import android.content.Intent
import android.net.Uri
import java.io.Serializable

interface UriContract {

    interface UriNavigator {
        fun handleRoute(strategy: UriRouteStrategy)
    }

    interface UriRouteStrategy {
        /**
         * Returns null when the Uri matches no known path, as AdjustDeepLinkUriRouteStrategy does
         * in its else branch.
         */
        fun createRoute(): UriRoutes?
        val uri: Uri
    }

    sealed class UriRoutes: Serializable {
        class QuickEnrollRoute(val token: String): UriRoutes()
        class ResetPasswordRoute(val token: String): UriRoutes()
        class EmailConfirmationRoute(val token: String): UriRoutes()
        class WalkthroughRoute(): UriRoutes()
        class EnrollmentRoute(val token: String): UriRoutes()
        class DashboardRoute(): UriRoutes()
        class CouponDetailsRoute(val couponId: Long): UriRoutes()
        class OffersListRoute(): UriRoutes()
        class RewardsListRoute(): UriRoutes()
        class NewsListRoute(): UriRoutes()
        class BrandsListRoute(): UriRoutes()
        class SurveysListRoute(): UriRoutes()
        class RewardDetailsRoute(val code: String): UriRoutes()
        class OfferDetailsRoute(val code: String): UriRoutes()
        class OfferConditionsRoute(val code: String): UriRoutes()
        class SurveyDetailsRoute(val code: String): UriRoutes()
        class DeepLinkEnrollSetupRoute(): UriRoutes()
        class RewardsWishListRoute(): UriRoutes()
        class ResponsysRoute(val uriString: String): UriRoutes()
    }

    companion object {
        const val URI_PATH_RESET_PASSWORD = "/reset-password"
        const val URI_PATH_EMAIL_CONFIRMATION = "/email-confirmation"
        const val URI_PATH_WALKTHROUGH = "/walkthrough"
        const val URI_PATH_ENROLLMENT = "/enrollment"
        const val URI_PATH_DASHBOARD = "/dashboard"
        /**
         * The group needs at least one letter or digit somewhere after the slash, so under a
         * full-string match '/coupons/' fails while '/coupons/7' passes; the group may also span
         * further slashes.
         */
        const val URI_PATH_COUPON_DETAILS = "/coupons/(.*[a-zA-Z0-9].*)"
        const val URI_PATH_OFFERS_LIST = "/offers"
        const val URI_PATH_REWARDS_LIST = "/rewards"
        const val URI_PATH_NEWS_LIST = "/news"
        const val URI_PATH_BRANDS_LIST = "/partners"
        const val URI_PATH_SURVEYS_LIST = "/surveys"
        const val URI_PATH_REWARD_DETAILS = "/rewards/(.*[a-zA-Z0-9].*)"
        const val URI_PATH_OFFER_DETAILS = "/offers/(.*[a-zA-Z0-9].*)"
        const val URI_PATH_OFFER_CONDITIONS = "/offers/conditions/(.*[a-zA-Z0-9].*)"
        const val URI_PATH_SURVEY_DETAILS = "/surveys/(.*[a-zA-Z0-9].*)"
        /**
         * '/rewards/wishlist' also satisfies URI_PATH_REWARD_DETAILS, and '/offers/conditions/x'
         * satisfies URI_PATH_OFFER_DETAILS, so matchers must test the more specific path first.
         */
        const val URI_PATH_REWARDS_WISHLIST = "/rewards/wishlist"
        const val URI_PATH_DEEP_LINK_ENROLL_SETUP = "/deep-link-enroll-setup"
        const val URI_PATH_RESPONSYS = "/pub/acc"
    }

    interface FirebaseDeepLinkHandler {
        fun handleDynamicTaskResult(intent: Intent): Boolean
    }
}
