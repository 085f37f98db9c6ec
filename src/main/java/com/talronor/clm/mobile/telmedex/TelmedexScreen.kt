/*
 * Defines every navigation destination as a singleton object of the sealed TelmedexScreen type.
 * Each object wraps an Architecture NavigationScreen built from a screen class's ENTRY, or from a
 * NavigationPoint made of a layout id and a tag string. Each also carries a WITH, WITHOUT or CLEAR
 * backstack option and a menuVisible flag. TelmedexRouter matches the navigator's current screen
 * against these objects in its when branches and back rules, and toggleMenu reads menuVisible.
 * Several objects share a layout and differ only by identity, option, flag or tag, which lets the
 * router treat them differently.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.BackstackOption.CLEAR
import com.talronor.clm.mobileapp.core.Architecture.Navigator.BackstackOption.WITH
import com.talronor.clm.mobileapp.core.Architecture.Navigator.BackstackOption.WITHOUT
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.TelmedexPaymentMethodsScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.select.TelmedexSelectPaymentMethodsScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.TelmedexPaymentDetailsScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.pending.TelmedexPendingTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.communication.presentation.TelmedexMessageBoardScreen
import com.talronor.clm.mobile.telmedex.communication.presentation.details.TelmedexMessageDetailsScreen
import com.talronor.clm.mobile.telmedex.communication.presentation.search.TelmedexMessageSearchScreen
import com.talronor.clm.mobile.telmedex.communication.presentation.search.result.TelmedexMessageSearchResultScreen
import com.talronor.clm.mobile.telmedex.contact_form.presentation.TelmedexContactScreen
import com.talronor.clm.mobile.telmedex.contact_form.presentation.change_country.TelmedexContactCallChangeCountryScreen
import com.talronor.clm.mobile.telmedex.contact_form.presentation.faq.TelmedexContactFaqScreen
import com.talronor.clm.mobile.telmedex.contact_form.presentation.send_message.TelmedexContactSendMessageScreen
import com.talronor.clm.mobile.telmedex.coupon.presentation.TelmedexCouponScreen
import com.talronor.clm.mobile.telmedex.enroll.presentation.TelmedexEnrollScreen
import com.talronor.clm.mobile.telmedex.enroll.presentation.quick.TelmedexEnrollQuickScreen
import com.talronor.clm.mobile.telmedex.fulfillment.presentation.TelmedexCardScreen
import com.talronor.clm.mobile.telmedex.home.presentation.TelmedexHomeScreen
import com.talronor.clm.mobile.telmedex.household.presentation.FamilyListScreen
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member.InviteMemberScreen
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.received.ReceivedInvitationDetailsScreen
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.sent.SentInvitationDetailsScreen
import com.talronor.clm.mobile.telmedex.household.presentation.detail.member.MemberDetailsScreen
import com.talronor.clm.mobile.telmedex.household.presentation.leave.ManageFamilyDialogScreen
import com.talronor.clm.mobile.telmedex.location.presentation.TelmedexLocationMainScreen
import com.talronor.clm.mobile.telmedex.location.presentation.details.TelmedexLocationDetailsScreen
import com.talronor.clm.mobile.telmedex.location.presentation.filter.TelmedexLocationFilterScreen
import com.talronor.clm.mobile.telmedex.location.presentation.filter.TelmedexLocationFilterSelectScreen
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyMapScreen
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyPlannerScreen
import com.talronor.clm.mobile.telmedex.location.presentation.search.TelmedexLocationSearchScreen
import com.talronor.clm.mobile.telmedex.lock_screen.presentation.TelmedexUnlockedDeviceScreen
import com.talronor.clm.mobile.telmedex.login.presentation.change_password.TelmedexChangePasswordLinkScreen
import com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.TelmedexForgotPasswordScreen
import com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.confirmation.TelmedexConfirmationForgotPasswordScreen
import com.talronor.clm.mobile.telmedex.login.presentation.login.TelmedexLoginScreen
import com.talronor.clm.mobile.telmedex.login.presentation.login.biometric.TelmedexLoginBiometricScreen
import com.talronor.clm.mobile.telmedex.login.presentation.login.login_again.TelmedexLoginAgainScreen
import com.talronor.clm.mobile.telmedex.login.presentation.login.verify_mobile.TelmedexLoginVerifyMobileScreen
import com.talronor.clm.mobile.telmedex.login.presentation.refresh.TelmedexRefreshLoginScreen
import com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.TelmedexResendVerificationScreen
import com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.confirmation.TelmedexConfirmationResendVerificationScreen
import com.talronor.clm.mobile.telmedex.login.presentation.reset_password.TelmedexResetPasswordScreen
import com.talronor.clm.mobile.telmedex.login.presentation.reset_password.confirmation.TelmedexConfirmationResetPasswordScreen
import com.talronor.clm.mobile.telmedex.login.presentation.setnewpassword.TelmedexSetNewPasswordScreen
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressDeleteScreen
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressDetailsScreen
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressSelectScreen
import com.talronor.clm.mobile.telmedex.member.presentation.changepassword.TelmedexChangePasswordScreen
import com.talronor.clm.mobile.telmedex.member.presentation.editcustomer.TelmedexEditCustomerScreen
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexFailedEmailConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexFailedSentEmailConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexStatusEmailConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexSuccessEmailConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexSuccessSentEmailConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.employeeid.TelmedexEmployeeIdFailedConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.employeeid.TelmedexEmployeeIdSuccessConfirmationScreen
import com.talronor.clm.mobile.telmedex.member.presentation.fillincompleteprofile.TelmedexFillIncompleteProfileScreen
import com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile.TelmedexIncompleteProfileScreen
import com.talronor.clm.mobile.telmedex.member.presentation.myaccount.TelmedexMyAccountScreen
import com.talronor.clm.mobile.telmedex.more.presentation.TelmedexMoreScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.TelmedexOffersScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.conditions.TelmedexConditionsApplyScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.coupon.TelmedexCouponDetailsScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.offer.TelmedexOfferDetailsScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.filter.news.TelmedexNewsFilterScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.filter.offer.TelmedexOffersFilterScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.search.news.TelmedexNewsSearchResultScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.search.news.TelmedexNewsSearchScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.search.offer.TelmedexOffersSearchResultScreen
import com.talronor.clm.mobile.telmedex.offer.presentation.search.offer.TelmedexOffersSearchScreen
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification.TelmedexOtpConfirmVerificationScreen
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.insertverificationcode.TelmedexOtpInsertCodeScreen
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.manyverification.TelmedexOtpTooManyVerificationScreen
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.wrongcode.TelmedexOtpWrongCodeScreen
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.success.TelmedexOtpSuccessfullyVerifiedScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.TelmedexBrandsScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.details.TelmedexBrandsDetailsScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.filter.all.TelmedexAllBrandsFilterScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.filter.followed.TelmedexFollowedBrandsFilterScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.search.all.TelmedexAllBrandsSearchScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.search.all.result.TelmedexAllBrandsSearchResultScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.TelmedexFollowedBrandsSearchScreen
import com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.result.TelmedexFollowedBrandsSearchResultScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.secure.TelmedexWeb3dsScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.TelmedexCheckingTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.aborted.TelmedexAbortedTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.authorized.TelmedexAuthorizedTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.failed.TelmedexFailedTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.finished.TelmedexFinishedTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.uncompleted.TelmedexUncompletedTransactionStatusScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.TelmedexPaymentScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.TelmedexSelectPaymentMethodScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.credit.TelmedexPaymentCreditCardScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.debit.TelmedexPaymentDebitCardScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.fleet.TelmedexAddFleetCardScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.confirmation.TelmedexPaymentMethodConfirmationScreen
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.details.TelmedexPaymentCardDetailsScreen
import com.talronor.clm.mobile.telmedex.profile.presentation.TelmedexProfileScreen
import com.talronor.clm.mobile.telmedex.profile.presentation.edit.TelmedexEditProfileScreen
import com.talronor.clm.mobile.telmedex.profile.presentation.permission.TelmedexPermissionScreen
import com.talronor.clm.mobile.telmedex.profile.presentation.permission.biometric.TelmedexBiometricPermissionScreen
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionBidScreen
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionConfirmationScreen
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionDetailsScreen
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionsScreen
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketCheckoutScreen
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketConfirmationScreen
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketSummaryScreen
import com.talronor.clm.mobile.telmedex.redemption.createpayment.TelmedexCreatePaymentScreen
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.TelmedexLotteriesScreen
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.details.TelmedexLotteryDetailsScreen
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.enter_code.TelmedexLotteryEnterCodeScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.TelmedexRewardScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.comment.TelmedexRewardCommentScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.details.TelmedexRewardDetailsScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter.TelmedexRewardFilterScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.list.TelmedexRewardListScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search.TelmedexRewardsSearchResultScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search.TelmedexRewardsSearchScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist.TelmedexRewardWishlistScreen
import com.talronor.clm.mobile.telmedex.responsys.presentation.ResponsysScreen
import com.talronor.clm.mobile.telmedex.select_language.TelmedexSelectLanguageScreen
import com.talronor.clm.mobile.telmedex.select_language.TelmedexUnSupportedSelectLanguageScreen
import com.talronor.clm.mobile.telmedex.settings.presentation.TelmedexSettingsScreen
import com.talronor.clm.mobile.telmedex.settings.presentation.communicationPreferences.TelmedexPreferencesScreen
import com.talronor.clm.mobile.telmedex.settings.presentation.deleteAccount.TelmedexDeleteAccountScreen
import com.talronor.clm.mobile.telmedex.splash.presentation.TelmedexSplashScreen
import com.talronor.clm.mobile.telmedex.survey.presentatnion.TelmedexSurveyListScreen
import com.talronor.clm.mobile.telmedex.survey.presentatnion.details.TelmedexSurveyDetailsScreen
import com.talronor.clm.mobile.telmedex.termsandconditions.presentation.TelmedexTermsAndConditionsScreen
import com.talronor.clm.mobile.telmedex.transactions.presentation.TelmedexTransactionsScreen
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.TelmedexTransactionDetailsScreen
import com.talronor.clm.mobile.telmedex.transactions.presentation.filter.TelmedexTransactionsFilterScreen
import com.talronor.clm.mobile.telmedex.transactions.presentation.filter.TelmedexTransactionsFilterSelectTypeScreen
import com.talronor.clm.mobile.telmedex.transactions.presentation.search.TelmedexTransactionsSearchResultScreen
import com.talronor.clm.mobile.telmedex.transactions.presentation.search.TelmedexTransactionsSearchScreen
import com.talronor.clm.mobile.telmedex.walkthrough.presentation.TelmedexWalkthroughScreen
import com.talronor.clm.mobile.telmedex.wallet.presentation.TelmedexWalletScreen
import com.talronor.clm.mobile.telmedex.wallet.presentation.add_card.TelmedexAddCardDetailsScreen
import com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.TelmedexCardDetailsScreen
import com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.edit.TelmedexEditCardDetailsScreen
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentScreen


/**
 * Copies the wrapped screen's navigationPoint, backstackOption and transistionOption into the
 * superclass constructor; the wrapped NavigationScreen itself is not stored. menuVisible defaults
 * to false, so only objects that pass true get the menu from toggleMenu.
 */
sealed class TelmedexScreen(screen: Architecture.Navigator.NavigationScreen, val menuVisible: Boolean = false) :
    Architecture.Navigator.NavigationScreen(
        screen.navigationPoint,
        screen.backstackOption,
        screen.transistionOption
    )

// Each screen the router navigates to, shown by the layout its Screen class names in ENTRY.
object EMPTY_SCREEN : TelmedexScreen(NavigationScreen(NavigationPoint(-1), WITHOUT))
/**
 * Declared WITHOUT with the menu hidden. It is reached from EMPTY_SCREEN on any route and from the
 * splash-register URI route, which passes args.id, and navigateAfterSplash(args) decides what
 * follows.
 */
object SPLASH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSplashScreen.ENTRY, WITHOUT))
/**
 * Listed in INIT_SCREENS but has no nextScreen branch, so a route emitted here only resyncs the
 * menu.
 */
object REFRESH_LOGIN_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRefreshLoginScreen.ENTRY, WITHOUT))
/**
 * Its args go to navigateFromWalkthrough. Routes named after the walkthrough elsewhere, such as
 * UriRoutes.WalkthroughRoute and TelmedexCardToWalkthroughtRoute, open LOGIN_SCREEN instead of
 * this object.
 */
object WALKTHROUGHT : TelmedexScreen(NavigationScreen(TelmedexWalkthroughScreen.ENTRY, CLEAR))
/**
 * Declared CLEAR, and previousScreen also passes CLEAR explicitly when returning here.
 * navigateToLogin opens it with FLAG_SECURE on the window, while many other branches use plain
 * navigate.
 */
object LOGIN_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLoginScreen.ENTRY, CLEAR))
/**
 * The login-again, biometric and verify-mobile screens are WITH. Back from login-again or
 * verify-mobile returns to a cleared LOGIN_SCREEN instead of taking the default step.
 */
object LOGIN_AGAIN_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLoginAgainScreen.ENTRY, WITH))
object LOGIN_BIOMETRIC_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLoginBiometricScreen.ENTRY, WITH))
object LOGIN_VERIFY_MOBILE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLoginVerifyMobileScreen.ENTRY, WITH))
/**
 * Shares navigateAfterLogin with LOGIN_SCREEN, so an unmatched route from here goes home.
 */
object LOGIN_FORGOT_PASSWORD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexForgotPasswordScreen.ENTRY, WITH))
/**
 * Any route from here pops this screen and opens LOGIN_SCREEN.
 */
object LOGIN_CONFIRMATION_FORGOT_PASSWORD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexConfirmationForgotPasswordScreen.ENTRY, WITH))
/**
 * Reached by the reset-password URI route with an EMAIL-direction transfer, or from login's
 * forgot-password-phone route with its transfer. From here EnrollRoutes.LOGIN_ROUTE leads back to
 * login, and anything else leads to HOME_SCREEN.
 */
object LOGIN_SET_NEW_PASSWORD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSetNewPasswordScreen.ENTRY, WITH))
/**
 * Any route from here goes through navigateToLogin.
 */
object CHANGE_PASSWORD_LINK_SCREEN : TelmedexScreen(NavigationScreen(TelmedexChangePasswordLinkScreen.ENTRY, WITH))
/**
 * The menu is hidden here. Back goes to a cleared LOGIN_SCREEN, and a LOGIN route action is not
 * redirected while this screen is on top.
 */
object ENROLL_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEnrollScreen.ENTRY, WITH))
/**
 * Opened by the quick-enroll URI route with its token; QuickEnrollRouteEnroll moves on to
 * ENROLL_SCREEN with args.data.
 */
object ENROLL_QUICK_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEnrollQuickScreen.ENTRY, WITH))
object RESET_PASSWORD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexResetPasswordScreen.ENTRY, WITH))
/**
 * Declared WITHOUT; RESET_PASSWORD_SCREEN opens it on any route.
 * CONFIRMATION_RESEND_VERIFICATION_SCREEN pairs with RESEND_VERIFICATION_SCREEN in the same way.
 */
object CONFIRMATION_RESET_PASSWORD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexConfirmationResetPasswordScreen.ENTRY, WITHOUT))
object RESEND_VERIFICATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexResendVerificationScreen.ENTRY, WITH))
object CONFIRMATION_RESEND_VERIFICATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexConfirmationResendVerificationScreen.ENTRY, WITHOUT))
/**
 * Both language screens are in INIT_SCREENS and have no nextScreen branch.
 */
object SELECT_LANGUAGE : TelmedexScreen(NavigationScreen(TelmedexSelectLanguageScreen.ENTRY, WITH))
object SELECT_LANGUAGE_UNSUPPORTED : TelmedexScreen(NavigationScreen(TelmedexUnSupportedSelectLanguageScreen.ENTRY, WITH))
/**
 * Opened by PaymentLockScreenRoute. Any forward route pops it, and back with exactly three entries
 * while signed in goes to HOME_SCREEN.
 */
object UNLOCKED_DEVICE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexUnlockedDeviceScreen.ENTRY, WITH))
/**
 * CLEAR and menuVisible true, and in MENU_SCREENS. Back with a single entry here calls
 * navigator.moveTaskToBack instead of navigating.
 */
object HOME_SCREEN : TelmedexScreen(NavigationScreen(TelmedexHomeScreen.ENTRY, CLEAR), true)
/**
 * These three share TelmedexLocationMainScreen's ENTRY. LOCATION_SCREEN is CLEAR and in
 * MENU_SCREENS, while the partner and search-filter variants are WITH and receive a
 * LocationScreenType value from the router.
 */
object LOCATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLocationMainScreen.ENTRY, CLEAR), true)
object LOCATION_SCREEN_PARTNER_FILTER : TelmedexScreen(NavigationScreen(TelmedexLocationMainScreen.ENTRY, WITH), true)
object LOCATION_SCREEN_SEARCH_FILTER : TelmedexScreen(NavigationScreen(TelmedexLocationMainScreen.ENTRY, WITH), true)
/**
 * The menu is visible here. Its routes go to navigateAfterLocationDetails, which leads to offers,
 * payment or a brand.
 */
object LOCATION_SCREEN_DETAILS : TelmedexScreen(NavigationScreen(TelmedexLocationDetailsScreen.ENTRY, WITH), true)
/**
 * Routes emitted here are handled by navigateAfterLocations, the same as on the main location
 * screen.
 */
object LOCATION_SCREEN_SEARCH : TelmedexScreen(NavigationScreen(TelmedexLocationSearchScreen.ENTRY, WITH))
/**
 * The filter screen's only handled route opens LOCATION_SCREEN_FILTER_SELECT with maxAmount.
 */
object LOCATION_SCREEN_FILTER : TelmedexScreen(NavigationScreen(TelmedexLocationFilterScreen.ENTRY, WITH))
object LOCATION_SCREEN_FILTER_SELECT : TelmedexScreen(NavigationScreen(TelmedexLocationFilterSelectScreen.ENTRY, WITH))
/**
 * Both journey planner screens are opened without arguments and have no nextScreen branch.
 */
object JOURNEY_PLANNER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexJourneyPlannerScreen.ENTRY, WITH))
object JOURNEY_PLANNER_MAP_SCREEN : TelmedexScreen(NavigationScreen(TelmedexJourneyMapScreen.ENTRY, WITH))
/**
 * REWARD_SCREEN and REWARD_SCREEN_FROM_MENU have the same layout, option and flag and differ only
 * as objects. Both are in MENU_SCREENS and dispatch to navigateFromRewards, and home's rewards
 * route opens the FROM_MENU object.
 */
object REWARD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardScreen.ENTRY, CLEAR), true)
object REWARD_SCREEN_FROM_MENU : TelmedexScreen(NavigationScreen(TelmedexRewardScreen.ENTRY, CLEAR), true)
/**
 * Builds its NavigationPoint from the reward layout id plus a wishlist tag. It is not in
 * MENU_SCREENS and has no nextScreen branch.
 */
object REWARD_SCREEN_FROM_MENU_TAB_WISHLIST : TelmedexScreen(NavigationScreen(NavigationPoint(TelmedexRewardScreen.ENTRY.layoutId, "wishlist"), CLEAR), true)
object REWARD_LIST_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardListScreen.ENTRY, WITH), true)
object REWARD_WISHLIST_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardWishlistScreen.ENTRY, WITH), true)
/**
 * TelmedexRewardMoreDetailsRoute can push this screen again on top of itself.
 */
object REWARD_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardDetailsScreen.ENTRY, WITH), true)
/**
 * The comment and filter screens hide the menu and have no nextScreen branch.
 */
object REWARD_COMMENT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardCommentScreen.ENTRY, WITH))
object REWARD_FILTERS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardFilterScreen.ENTRY, WITH))
object REWARDS_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardsSearchScreen.ENTRY, WITH))
object REWARDS_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexRewardsSearchResultScreen.ENTRY, WITH))
/**
 * Auctions run from list to details to bid to confirmation, each fed by the previous screen's
 * args. The list and details screens show the menu; the bid and confirmation screens hide it.
 */
object AUCTIONS_SCREEN : TelmedexScreen(NavigationScreen(AuctionsScreen.ENTRY, WITH), true)
object AUCTION_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(AuctionDetailsScreen.ENTRY, WITH), true)
object AUCTION_BID_SCREEN : TelmedexScreen(NavigationScreen(AuctionBidScreen.ENTRY, WITH))
/**
 * Declared WITHOUT; its next step is REWARD_SCREEN with no argument.
 */
object AUCTION_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(AuctionConfirmationScreen.ENTRY, WITHOUT))
/**
 * Reachable from the side menu and from reward details, with the menu visible.
 */
object BASKET_CHECKOUT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexBasketCheckoutScreen.ENTRY, WITH), true)
object BASKET_SUMMARY_SCREEN : TelmedexScreen(NavigationScreen(TelmedexBasketSummaryScreen.ENTRY, WITH))
/**
 * Back from here opens HOME_SCREEN, and forward routes go through navigateFromBasket.
 */
object BASKET_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexBasketConfirmationScreen.ENTRY, WITH))
/**
 * Opened by the basket's PaymentConfirmationRoute with confirmationArgs.
 */
object CREATE_PAYMENT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexCreatePaymentScreen.ENTRY, WITH))
/**
 * OFFER_NEWS_SCREEN below reuses this layout id with a news tag; only OFFER_SCREEN is in
 * MENU_SCREENS.
 */
object OFFER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOffersScreen.ENTRY, CLEAR), true)
/**
 * Opened by the news-list URI route for signed-in users; it has no nextScreen branch.
 */
object OFFER_NEWS_SCREEN : TelmedexScreen(NavigationScreen(NavigationPoint(TelmedexOffersScreen.ENTRY.layoutId, "news"), CLEAR), true)
object OFFER_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOfferDetailsScreen.ENTRY, WITH), true)
/**
 * Receives appliedConditions from the offer or coupon details routes, or the offer code from the
 * conditions URI route.
 */
object OFFERS_CONDITIONS_APPLY_SCREEN : TelmedexScreen(NavigationScreen(TelmedexConditionsApplyScreen.ENTRY, WITH), true)
object OFFERS_FILTER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOffersFilterScreen.ENTRY, WITH))
object OFFERS_NEWS_FILTER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexNewsFilterScreen.ENTRY, WITH))
object OFFERS_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOffersSearchScreen.ENTRY, WITH))
object OFFERS_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOffersSearchResultScreen.ENTRY, WITH))
object OFFERS_NEWS_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexNewsSearchScreen.ENTRY, WITH))
object OFFERS_NEWS_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexNewsSearchResultScreen.ENTRY, WITH))
/**
 * Same layout as COUPON_SCREEN_FROM_MENU below. COUPON_SCREEN is WITH and the menu variant is
 * CLEAR, and both use navigateFromCouponScreen.
 */
object COUPON_SCREEN : TelmedexScreen(NavigationScreen(TelmedexCouponScreen.ENTRY, WITH), true)
object COUPON_SCREEN_FROM_MENU : TelmedexScreen(NavigationScreen(TelmedexCouponScreen.ENTRY, CLEAR), true)
/**
 * Its card-view route pops two entries, and offer routes from here open the conditions and brand
 * screens.
 */
object COUPON_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexCouponDetailsScreen.ENTRY, WITH), true)
/**
 * CLEAR and in MENU_SCREENS. Back from CUSTOMER_DETAILS_SCREEN with three entries lands here.
 */
object MORE_MENU_SCREEN : TelmedexScreen(NavigationScreen(TelmedexMoreScreen.ENTRY, CLEAR), true)
/**
 * Opened from the side menu and from the home and more routes. Its routes, and those of the email
 * confirmation screens, go through navigateAfterMyAccount.
 */
object CUSTOMER_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexMyAccountScreen.ENTRY, WITH), true)
/**
 * Receives the chosen TelmedexMyAccountRoute object as its argument, or any arg that
 * navigateAfterMyAccount did not match.
 */
object EDIT_CUSTOMER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEditCustomerScreen.ENTRY, WITH))
object CHANGE_PASSWORD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexChangePasswordScreen.ENTRY, WITH))
/**
 * All five email confirmation screens are declared WITHOUT. The status screen is opened with a
 * token from the email confirmation URI route or after login.
 */
object STATUS_EMAIL_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexStatusEmailConfirmationScreen.ENTRY, WITHOUT))
object SUCCESS_EMAIL_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSuccessEmailConfirmationScreen.ENTRY, WITHOUT))
object FAILED_EMAIL_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFailedEmailConfirmationScreen.ENTRY, WITHOUT))
object SUCCESS_SENT_EMAIL_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSuccessSentEmailConfirmationScreen.ENTRY, WITHOUT))
object FAILED_SENT_EMAIL_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFailedSentEmailConfirmationScreen.ENTRY, WITHOUT))
/**
 * Back from either employee ID result screen pops one extra entry, and a forward route from the
 * failed screen pops it.
 */
object EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEmployeeIdSuccessConfirmationScreen.ENTRY, WITH))
object EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEmployeeIdFailedConfirmationScreen.ENTRY, WITH))
/**
 * Opened at most once per navigator restart by the UNCOMPLETED_DATA route action, guarded by
 * isUncompletedDataVisible.
 */
object INCOMPLETE_DATA_SCREEN : TelmedexScreen(NavigationScreen(TelmedexIncompleteProfileScreen.ENTRY, WITH))
object FILL_INCOMPLETE_DATA_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFillIncompleteProfileScreen.ENTRY, WITH))
/**
 * Both address objects share TelmedexAddressSelectScreen's ENTRY. ADDRESS_CHANGE_SCREEN is opened
 * from basket checkout with an ordinal Int, and ADDRESS_SELECT_SCREEN is opened without arguments.
 */
object ADDRESS_SELECT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAddressSelectScreen.ENTRY, WITH))
object ADDRESS_CHANGE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAddressSelectScreen.ENTRY, WITH))
/**
 * Opened with no argument for adding, and with the address id for editing.
 */
object ADDRESS_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAddressDetailsScreen.ENTRY, WITH))
object ADDRESS_DELETE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAddressDeleteScreen.ENTRY, WITH))
/**
 * The menu is visible here, and its routes go to navigateFromProfile.
 */
object PROFILE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexProfileScreen.ENTRY, WITH), true)
object EDIT_PROFILE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEditProfileScreen.ENTRY, WITH))
object PERMISSION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPermissionScreen.ENTRY, WITH))
/**
 * Opened only from PERMISSION_SCREEN's biometric route.
 */
object BIOMETRIC_PERMISSION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexBiometricPermissionScreen.ENTRY, WITH))
/**
 * The menu is visible here. The preferences, language and delete-account routes leave from this
 * screen.
 */
object SETTINGS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSettingsScreen.ENTRY, WITH), true)
object PREFERENCES_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPreferencesScreen.ENTRY, WITH))
object DELETE_ACCOUNT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexDeleteAccountScreen.ENTRY, WITH))
object TERMS_AND_CONDITIONS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTermsAndConditionsScreen.ENTRY, WITH))
/**
 * Receives POLICY from enrollment or args.type from the payment terms route. A route from here
 * opens another instance with the same arg.
 */
object WEB_COMPONENT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexWebComponentScreen.ENTRY, WITH))
object RESPONSYS_SCREEN : TelmedexScreen(NavigationScreen(ResponsysScreen.ENTRY, WITH))
/**
 * This screen's side-menu entry is the one tagged with MESSAGE_BOARD_TAG.
 */
object MESSAGE_BOARD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexMessageBoardScreen.ENTRY, WITH), true)
object MESSAGE_BOARD_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexMessageSearchScreen.ENTRY, WITH))
object MESSAGE_BOARD_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexMessageSearchResultScreen.ENTRY, WITH))
/**
 * Opened from the board, from search, or by a MESSAGE_DETAILS_ACTION route action; it has no
 * nextScreen branch.
 */
object MESSAGE_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexMessageDetailsScreen.ENTRY, WITH), true)
/**
 * WITH, yet with the menu visible. The family TransactionRoute opens it with args.id.
 */
object TRANSACTIONS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTransactionsScreen.ENTRY, WITH), true)
object TRANSACTIONS_FILTER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTransactionsFilterScreen.ENTRY, WITH))
object TRANSACTIONS_FILTER_SELECT_TYPE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTransactionsFilterSelectTypeScreen.ENTRY, WITH))
object TRANSACTIONS_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTransactionsSearchScreen.ENTRY, WITH))
object TRANSACTIONS_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTransactionsSearchResultScreen.ENTRY, WITH))
/**
 * Opened with a transaction id from home, the list and search. Routes from here go to contact,
 * coupon or payment card details.
 */
object TRANSACTION_DETAILS_STADARD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexTransactionDetailsScreen.ENTRY, WITH), true)
/**
 * All brand list, search and result screens use navigateAfterBrands; the details screen uses
 * navigateAfterBrandsDetails.
 */
object BRANDS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexBrandsScreen.ENTRY, WITH), true)
object BRANDS_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexBrandsDetailsScreen.ENTRY, WITH), true)
object BRANDS_ALL_FILTER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAllBrandsFilterScreen.ENTRY, WITH))
object BRANDS_FOLLOWED_FILTER_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFollowedBrandsFilterScreen.ENTRY, WITH))
object BRANDS_ALL_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAllBrandsSearchScreen.ENTRY, WITH))
object BRANDS_ALL_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAllBrandsSearchResultScreen.ENTRY, WITH))
object BRANDS_FOLLOWED_SEARCH_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFollowedBrandsSearchScreen.ENTRY, WITH))
object BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFollowedBrandsSearchResultScreen.ENTRY, WITH))
/**
 * A forward route from here must be a String, which becomes LOTTERY_DETAILS_SCREEN's argument.
 */
object LOTTERIES_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLotteriesScreen.ENTRY, WITH), true)
object LOTTERY_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLotteryDetailsScreen.ENTRY, WITH), true)
/**
 * Opened with args.lotteryId.
 */
object LOTTERIES_ENTER_CODE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexLotteryEnterCodeScreen.ENTRY, WITH))
/**
 * The menu is visible here; the survey details screen below hides it.
 */
object SURVEYS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSurveyListScreen.ENTRY, WITH), true)
object SURVEY_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSurveyDetailsScreen.ENTRY, WITH))
/**
 * The list and member details screens share navigateFromFamilyList, so either can emit any
 * FamilyRoute.
 */
object FAMILY_LIST_SCREEN : TelmedexScreen(NavigationScreen(FamilyListScreen.ENTRY, WITH), true)
object FAMILY_MEMBER_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(MemberDetailsScreen.ENTRY, WITH), true)
object FAMILY_INVITE_MEMBER_SCREEN : TelmedexScreen(NavigationScreen(InviteMemberScreen.ENTRY, WITH))
object FAMILY_RECEIVED_INVITATION_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(ReceivedInvitationDetailsScreen.ENTRY, WITH), true)
object FAMILY_SENT_INVITATION_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(SentInvitationDetailsScreen.ENTRY, WITH), true)
/**
 * Leave and remove share ManageFamilyDialogScreen's ENTRY, and previousScreen pops an extra entry
 * only for the leave object.
 */
object FAMILY_LEAVE_MEMBER_SCREEN : TelmedexScreen(NavigationScreen(ManageFamilyDialogScreen.ENTRY, WITH))
object FAMILY_REMOVE_MEMBER_SCREEN : TelmedexScreen(NavigationScreen(ManageFamilyDialogScreen.ENTRY, WITH))
/**
 * The confirm, code and wrong-code screens dispatch through navigateAfterOtp. The success,
 * wrong-code and too-many screens are declared WITHOUT.
 */
object OTP_CONFIRM_PHONE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOtpConfirmVerificationScreen.ENTRY, WITH))
object OTP_VERIFICATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOtpInsertCodeScreen.ENTRY, WITH))
object OTP_VERIFICATION_SUCCESS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOtpSuccessfullyVerifiedScreen.ENTRY, WITHOUT))
object OTP_VERIFICATION_WRONG_CODE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOtpWrongCodeScreen.ENTRY, WITHOUT))
object OTP_VERIFICATION_TOO_MANY_VERIFICATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexOtpTooManyVerificationScreen.ENTRY, WITHOUT))
/**
 * The menu is visible here. The login, register and walkthrough routes leave from this screen.
 */
object CARD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexCardScreen.ENTRY, WITH), true)
object WALLET : TelmedexScreen(NavigationScreen(TelmedexWalletScreen.ENTRY, WITH), true)
/**
 * Opened with args.cardId from the wallet; its edit route opens EDIT_CARD_DETAILS_SCREEN with
 * args.cardId.
 */
object CARD_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexCardDetailsScreen.ENTRY, WITH))
object EDIT_CARD_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexEditCardDetailsScreen.ENTRY, WITH))
object ADD_CARD_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAddCardDetailsScreen.ENTRY, WITH))
/**
 * Opened from location details without arguments, and its routes go to
 * navigateAfterPaymentMethods.
 */
object PAYMENT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentScreen.ENTRY, WITH))
/**
 * Keyed by mopId, from EnrolledCardRoute or from transaction details.
 */
object PAYMENT_CARD_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentCardDetailsScreen.ENTRY, WITH))
object SELECT_PAYMENT_METHOD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSelectPaymentMethodScreen.ENTRY, WITH))
/**
 * Back from this screen, or from PAYMENT_WEB_VIEW_SCREEN, pops one extra entry before the default
 * step.
 */
object ADD_DEBIT_CARD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentDebitCardScreen.ENTRY, WITH))
object ADD_FLEET_CARD_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAddFleetCardScreen.ENTRY, WITH))
/**
 * Uses the credit card screen's ENTRY and receives the transfer from PaymentWebRoute.
 */
object PAYMENT_WEB_VIEW_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentCreditCardScreen.ENTRY, WITH))
/**
 * Back with exactly five entries pops two extra entries, otherwise one. It is opened with a
 * transfer, or with none after ConfirmationAddedRoute.
 */
object PAYMENT_METHOD_CONFIRMATION_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentMethodConfirmationScreen.ENTRY, WITH))
/**
 * The 3DS screen and the checking, authorized, finished, failed, aborted and uncompleted status
 * screens go back through backToFirstScreen; PENDING_TRANSACTION_STATUS_SCREEN does not.
 */
object WEB_VIEW_3DS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexWeb3dsScreen.ENTRY, WITH))
object CHECKING_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexCheckingTransactionStatusScreen.ENTRY, WITH))
object AUTHORIZED_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAuthorizedTransactionStatusScreen.ENTRY, WITH))
object FINISHED_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFinishedTransactionStatusScreen.ENTRY, WITH))
/**
 * The failed and aborted status screens receive mobileTransactionId instead of a transfer.
 */
object FAILED_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexFailedTransactionStatusScreen.ENTRY, WITH))
object ABORTED_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexAbortedTransactionStatusScreen.ENTRY, WITH))
object UNCOMPLETED_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexUncompletedTransactionStatusScreen.ENTRY, WITH))
/**
 * The pay-at-pump methods screen and method list screen are opened without arguments.
 */
object PAYMENT_METHODS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentMethodsScreen.ENTRY, WITH))
object SELECT_PAYMENT_METHODS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexSelectPaymentMethodsScreen.ENTRY, WITH))
/**
 * Dispatches its routes through navigateAfterPaymentMethods, like the other pay-at-pump screens.
 */
object PAYMENT_DETAILS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPaymentDetailsScreen.ENTRY, WITH))
object PENDING_TRANSACTION_STATUS_SCREEN : TelmedexScreen(NavigationScreen(TelmedexPendingTransactionStatusScreen.ENTRY, WITH))
/**
 * Receives a transaction from transaction details, or no argument from elsewhere. Its routes lead
 * to send message, change country and FAQ.
 */
object CONTACT_SCREEN : TelmedexScreen(NavigationScreen(TelmedexContactScreen.ENTRY, WITH), true)
/**
 * The FAQ screen is in both side menus and shows the menu.
 */
object CONTACT_FAQ_SCREEN : TelmedexScreen(NavigationScreen(TelmedexContactFaqScreen.ENTRY, WITH), true)
/**
 * The send-message and change-country screens hide the menu.
 */
object CONTACT_SEND_MESSAGE_SCREEN : TelmedexScreen(NavigationScreen(TelmedexContactSendMessageScreen.ENTRY, WITH))
object CONTACT_CHANGE_COUNTRY_SCREEN : TelmedexScreen(NavigationScreen(TelmedexContactCallChangeCountryScreen.ENTRY, WITH))
