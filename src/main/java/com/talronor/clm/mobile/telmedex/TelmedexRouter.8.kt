package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponRoutes
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponRoutes.*
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract.TelmedexCardRoutes
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract.TelmedexCardRoutes.*
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexAddressRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.*
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.*
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionRouteFromRewards
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute.*
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes.*
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import java.io.Serializable

/**
 * Maps route objects sent by each feature to the screen to open and its argument. Each handler
 * ignores arguments of other route types, and route subtypes without a branch do nothing.
 */
class TelmedexRouter(
        private val navigator: Architecture.Navigator<TelmedexScreen>
) : BaseRouter() {

    /**
     * Only ever cleared in this class, when the incomplete-profile flow leaves for the login
     * screen.
     */
    private var isUncompletedDataVisible = false

    private fun navigateAfterOffers(args: Serializable) {
        if (args is TelmedexOffersRoutes) {
            when (args) {
                // Login is opened first and the navigator restarted afterwards, the same sequence
                // the reward-details login route uses.
                TelmedexOffersListToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexOffersListToRegisterRoute -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
                is TelmedexOffersToOfferDetailsRoute -> {
                    // Offers and news items open the same details screen. These routes pass an id,
                    // while the search routes pass an offer code.
                    navigator.navigate(OFFER_DETAILS_SCREEN, args.id)
                }
                is TelmedexNewsToOfferDetailsRoute -> {
                    navigator.navigate(OFFER_DETAILS_SCREEN, args.id)
                }
                is TelmedexOffersToCouponDetailsRoute -> {
                    navigator.navigate(COUPON_DETAILS_SCREEN, args.id)
                }
                is TelmedexOffersToOffersFilterRoute -> {
                    navigator.navigate(OFFERS_FILTER_SCREEN)
                }
                is TelmedexOffersToNewsFilterRoute -> {
                    navigator.navigate(OFFERS_NEWS_FILTER_SCREEN)
                }
                is TelmedexOffersToOffersSearchRoute -> {
                    navigator.navigate(OFFERS_SEARCH_SCREEN)
                }
                is TelmedexOffersToNewsSearchRoute -> {
                    navigator.navigate(OFFERS_NEWS_SEARCH_SCREEN)
                }
                is TelmedexSearchOffersToOffersSearchResultRoute -> {
                    navigator.navigate(OFFERS_SEARCH_RESULT_SCREEN, args.query)
                }
                is TelmedexSearchOffersToNewsSearchResultRoute -> {
                    navigator.navigate(OFFERS_NEWS_SEARCH_RESULT_SCREEN, args.query)
                }
                is TelmedexSearchOffersToOfferDetailsRoute -> {
                    navigator.navigate(OFFER_DETAILS_SCREEN, args.offerCode)
                }
                is TelmedexSearchOffersToCouponDetailsRoute -> {
                    navigator.navigate(COUPON_DETAILS_SCREEN, args.couponId)
                }
                is TelmedexSearchNewsToOfferDetailsRoute -> {
                    navigator.navigate(OFFER_DETAILS_SCREEN, args.offerCode)
                }
                is TelmedexOfferDetailsToConditionsApplyRoute -> {
                    navigator.navigate(OFFERS_CONDITIONS_APPLY_SCREEN, args.appliedConditions)
                }
                is TelmedexOffersPartnerRoute -> {
                    // A partner code from an offer opens the brand details screen, as the reward
                    // partner route does.
                    navigator.navigate(BRANDS_DETAILS_SCREEN, args.partnerCode)
                }
                is TelmedexOffersToResetPasswordRoute -> {
                    navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
                }
            }
        }
    }

    private fun navigateAfterIncompleteData(args: Serializable) {
        if (args is TelmedexMemberRoutes) {
            when (args) {
                // Both profile routes are handled the same way. The flag is cleared before
                // leaving, so the incomplete-data state does not carry past login.
                TelmedexIncompleteProfileToLoginRoute, TelmedexFillIncompleteProfileToLoginRoute -> {
                    isUncompletedDataVisible = false
                    navigator.navigate(LOGIN_SCREEN)
                    restartNavigator()
                }
                TelmedexIncompleteProfileToFillIncompleteProfileRoute -> {
                    navigator.navigate(FILL_INCOMPLETE_DATA_SCREEN)
                }
                TelmedexFillIncompleteProfileToHomeRoute -> {
                    // The home screen is opened before the menu is toggled.
                    navigator.navigate(HOME_SCREEN)
                    toggleMenu()
                }
            }
        }
    }

    private fun navigateFromRewards(args: Serializable) {
        if (args is TelmedexRewardRoutes) {
            when (args) {
                is TelmedexRewardDetailsRoute -> navigator.navigate(REWARD_DETAILS_SCREEN, args.rewardCode)
                is TelmedexRewardFilterRoute -> navigator.navigate(REWARD_FILTERS_SCREEN)
                is TelmedexRewardsToSearchRoute -> navigator.navigate(REWARDS_SEARCH_SCREEN)
                is TelmedexSearchRewardsToRewardDetailsRoute -> navigator.navigate(REWARD_DETAILS_SCREEN, args.rewardCode)
                is TelmedexSearchRewardsToRewardsSearchResultRoute -> navigator.navigate(REWARDS_SEARCH_RESULT_SCREEN, args.query)
                is TelmedexRewardsSearchResultToRewardsFilterRoute -> navigator.navigate(REWARD_FILTERS_SCREEN)
                is TelmedexRewardsSearchResultToRewardsSearchRoute -> navigator.navigate(REWARDS_SEARCH_SCREEN)
            }
        }
        // Checked separately from the reward routes above, so an auction route is handled even
        // though it is not an TelmedexRewardRoutes.
        if (args is AuctionRouteFromRewards) {
            navigator.navigate(AUCTION_DETAILS_SCREEN, args.id)
        }
    }

    private fun navigateFromRewardDetails(args: Serializable) {
        if (args is TelmedexRewardRoutes) {
            when (args) {
                is TelmedexRewardToBasketCheckoutRoute -> navigator.navigate(BASKET_CHECKOUT_SCREEN)
                is TelmedexRewardMoreDetailsRoute -> navigator.navigate(REWARD_DETAILS_SCREEN, args.code)
                is TelmedexRewardCommentRoute -> navigator.navigate(REWARD_COMMENT_SCREEN, args.rewardCode)
                is TelmedexRewardPartnerRoute -> navigator.navigate(BRANDS_DETAILS_SCREEN, args.partnerCode)
                is TelmedexRewardDetailsToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is REGISTER_ROUTE -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
            }
        }
    }

    private fun navigateFromBasket(args: Serializable) {
        if (args is TelmedexBasketRoute) {
            when (args) {
                is BasketSummaryRoute -> navigator.navigate(BASKET_SUMMARY_SCREEN)
                is BasketChangeAddressRoute -> navigator.navigate(EDIT_PROFILE_SCREEN)
                is BasketConfirmationToRewardsListRoute -> navigator.navigate(REWARD_SCREEN)
                is BasketRewardsRoute -> navigator.navigate(REWARD_SCREEN_FROM_MENU)
                is BasketConfirmationRoute -> navigator.navigate(BASKET_CONFIRMATION_SCREEN, args.confirmationArgs)
                is PaymentConfirmationRoute -> navigator.navigate(CREATE_PAYMENT_SCREEN, args.confirmationArgs)
                is BasketCouponRoute -> navigator.navigate(COUPON_DETAILS_SCREEN, args.couponId)
                is TelmedexBasketSummaryToChangeAddressRoute -> navigator.navigate(ADDRESS_SELECT_SCREEN)
                is TelmedexBasketCheckoutToChangeAddressRoute -> navigator.navigate(ADDRESS_CHANGE_SCREEN, TelmedexAddressRoute.MATERIAL_REWARD.ordinal)
            }
        }
    }

    private fun navigateFromCardScreen(args: Serializable) {
        if (args is TelmedexCardRoutes) {
            when (args) {
                // Unlike the offers and reward-details login routes, this one does not restart the
                // navigator.
                TelmedexCardLoginRoute -> navigateToLogin()
                is TelmedexCardRegisterRoute -> navigator.navigate(ENROLL_SCREEN, args.transfer)
                // Despite the route name, this opens the login screen directly rather than going
                // through navigateToLogin, then restarts the navigator.
                TelmedexCardToWalkthroughtRoute -> {
                    navigator.navigate(LOGIN_SCREEN)
                    restartNavigator()
                }
            }
        }
    }

    private fun navigateFromCouponScreen(args: Serializable) {
        if (args is TelmedexCouponRoutes) {
            when (args) {
                is TelmedexCouponDetailsRoute -> navigator.navigate(COUPON_DETAILS_SCREEN, args.couponId)
                is TelmedexSignUpRoute -> navigator.navigate(LOGIN_SCREEN)
            }
        }
    }

}
