/*
 * Maps a deep-link Uri to a UriRoutes value by rebuilding a path from its host and path (host
 * 'offers' and path '/conditions/C7' give '/offers/conditions/C7') and testing that path against
 * the UriContract patterns in a fixed order. The first full-string match wins. List paths yield
 * routes with no arguments, while detail paths call a private helper that takes the final
 * slash-separated segment as the code or coupon id. Both the enrollment and enroll-setup paths
 * produce DeepLinkEnrollSetupRoute, and an unmatched path yields null.
 */
package com.talronor.clm.mobile.telmedex.uri.route

import android.net.Uri
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_BRANDS_LIST
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_COUPON_DETAILS
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_DASHBOARD
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_DEEP_LINK_ENROLL_SETUP
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_ENROLLMENT
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_NEWS_LIST
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_OFFERS_LIST
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_OFFER_CONDITIONS
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_OFFER_DETAILS
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_REWARDS_LIST
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_REWARDS_WISHLIST
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_REWARD_DETAILS
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_SURVEYS_LIST
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_SURVEY_DETAILS
import com.talronor.clm.mobile.telmedex.uri.UriContract.Companion.URI_PATH_WALKTHROUGH
import com.talronor.clm.mobile.telmedex.uri.UriContract.UriRoutes.*
import com.talronor.clm.mobileapp.core.util.ClmLogger

class AdjustDeepLinkUriRouteStrategy(override val uri: Uri) : UriContract.UriRouteStrategy {

    override fun createRoute(): UriContract.UriRoutes? {
        // A null host or path is interpolated as the literal text 'null', so a Uri with host
        // 'offers' and no path becomes '/offersnull' and matches nothing.
        val requestUrl = "/${uri.host}${uri.path}"
        return when {
            Regex(URI_PATH_ENROLLMENT).matches(requestUrl) -> DeepLinkEnrollSetupRoute()
            // Conditions is checked before details because '/offers/conditions/C7' also fits the
            // details pattern, and wishlist comes before reward details for the same reason;
            // reordering these lines would send such links to the wrong route.
            Regex(URI_PATH_OFFER_CONDITIONS).matches(requestUrl) -> createOfferConditionsRoute()
            Regex(URI_PATH_OFFER_DETAILS).matches(requestUrl) -> createOfferDetailsRoute()
            Regex(URI_PATH_OFFERS_LIST).matches(requestUrl) -> OffersListRoute()
            Regex(URI_PATH_REWARDS_WISHLIST).matches(requestUrl) -> RewardsWishListRoute()
            Regex(URI_PATH_REWARD_DETAILS).matches(requestUrl) -> createRewardDetailsRoute()
            Regex(URI_PATH_REWARDS_LIST).matches(requestUrl) -> RewardsListRoute()
            Regex(URI_PATH_NEWS_LIST).matches(requestUrl) -> NewsListRoute()
            Regex(URI_PATH_DASHBOARD).matches(requestUrl) -> DashboardRoute()
            Regex(URI_PATH_WALKTHROUGH).matches(requestUrl) -> WalkthroughRoute()
            Regex(URI_PATH_COUPON_DETAILS).matches(requestUrl) -> createCouponDetailsRoute()
            Regex(URI_PATH_BRANDS_LIST).matches(requestUrl) -> BrandsListRoute()
            Regex(URI_PATH_SURVEY_DETAILS).matches(requestUrl) -> createSurveyDetailsRoute()
            Regex(URI_PATH_SURVEYS_LIST).matches(requestUrl) -> SurveysListRoute()
            Regex(URI_PATH_DEEP_LINK_ENROLL_SETUP).matches(requestUrl) -> DeepLinkEnrollSetupRoute()
            else -> null
        }
    }

    /**
     * Takes the last segment and parses it as a Long: '/coupons/42' splits into '', 'coupons',
     * '42' and gives 42. '/coupons/ab', or a trailing slash as in '/coupons/42/' whose last
     * segment is empty, makes toLong throw NumberFormatException out of createRoute.
     */
    private fun createCouponDetailsRoute(): UriContract.UriRoutes = run {
        val requestUrl = "/${uri.host}${uri.path}"
        val couponId = requestUrl.split("/").last()?.toLong()
        ClmLogger.log("createCouponDetailsRoute | couponId = $couponId")
        couponId
                ?.let { CouponDetailsRoute(it) }
                ?: throw IllegalArgumentException("Coupon details id is empty")
    }

    private fun createRewardDetailsRoute(): UriContract.UriRoutes = run {
        val requestUrl = "/${uri.host}${uri.path}"
        // Only the final segment is kept, so '/rewards/a/b', which the pattern accepts, yields
        // code 'b'.
        val code = requestUrl.split("/").last()
        ClmLogger.log("createRewardDetailsRoute | code = $code")
        code
                ?.let { RewardDetailsRoute(it) }
                ?: throw IllegalArgumentException("Reward details code is empty")
    }

    private fun createOfferDetailsRoute(): UriContract.UriRoutes = run {
        val requestUrl = "/${uri.host}${uri.path}"
        // '/offers/O-5' yields code 'O-5'; the plain '/offers' list path never reaches here
        // because it has no trailing group.
        val code = requestUrl.split("/").last()
        ClmLogger.log("createOfferDetailsRoute | code = $code")
        code
                ?.let { OfferDetailsRoute(it) }
                ?: throw IllegalArgumentException("Offer details code is empty")
    }

    private fun createOfferConditionsRoute(): UriContract.UriRoutes = run {
        val requestUrl = "/${uri.host}${uri.path}"
        // For '/offers/conditions/C7' the last segment 'C7' becomes the code, and the 'conditions'
        // segment is discarded.
        val code = requestUrl.split("/").last()
        ClmLogger.log("createOfferConditionsRoute | code = $code")
        code
                ?.let { OfferConditionsRoute(it) }
                ?: throw IllegalArgumentException("Offer conditions code is empty")
    }

    private fun createSurveyDetailsRoute(): UriContract.UriRoutes = run {
        val requestUrl = "/${uri.host}${uri.path}"
        // Follows the same last-segment rule as the other code routes: '/surveys/S9' gives code
        // 'S9'.
        val code = requestUrl.split("/").last()
        ClmLogger.log("createSurveyDetailsRoute | code = $code")
        code
                ?.let { SurveyDetailsRoute(it) }
                ?: throw IllegalArgumentException("Survey details code is empty")
    }
}
