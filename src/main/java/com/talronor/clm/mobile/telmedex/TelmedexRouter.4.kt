package com.talronor.clm.mobile.telmedex

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.exceptions.UndeliverableException
import java.io.Serializable

// TelmedexRouter: the screen dispatch in nextScreen, the home route, and the
// forgot-password, restart and payment-method navigation.
// Members used here and declared elsewhere in the class:
//   private fun toggleMenu()
//   private fun navigateAfterSplash()
//   private fun handleRouteAction(routeAction: BaseRouter.RouteAction, context: Context?)
//   private fun navigateAfterSplash(args: Serializable)
//   private fun navigateAfterLocations(args: Serializable)
//   private fun navigateAfterLogin(args: Serializable)
//   private fun navigateAfterBiometricScreen(args: Serializable)
//   private fun navigateAfterEnrollment(args: Serializable)
//   private fun navigateFromCouponScreen(args: Serializable)
//   private fun navigateFromFamilyList(args: Serializable)
//   private fun navigateAfterAddressSelect(args: Serializable)
//   private fun navigateAfterBrands(args: Serializable)
//   private fun navigateToLogin()
//   private fun navigateAfterBrandsDetails(args: Serializable)
//   private fun navigateAfterHome(args: Serializable)
//   private fun navigateAfterIncompleteData(args: Serializable)
//   private fun navigateAfterLocationDetails(args: Serializable)
//   private fun navigateAfterLocationsFilter(args: Serializable)
//   private fun navigateAfterLoginAgainScreen(args: Serializable)
//   private fun navigateAfterLoginVerifyMobileScreen(args: Serializable)
//   private fun navigateAfterLotteries(args: Serializable)
//   private fun navigateAfterLotteryDetails(args: Serializable)
//   private fun navigateAfterMyAccount(args: Serializable)
//   private fun navigateAfterOffers(args: Serializable)
//   private fun navigateAfterOtp(args: Serializable)
//   private fun navigateAfterQuickEnroll(args: Serializable)
//   private fun navigateAfterSetNewPassword(args: Serializable)
//   private fun navigateAfterSettings(args: Serializable)
//   private fun navigateAfterSurvey(args: Serializable)
//   private fun navigateAfterTac(args: Serializable)
//   private fun navigateAfterTransaction(args: Serializable)
//   private fun navigateAfterTransactionDetails(args: Serializable)
//   private fun navigateAfterUri(args: Serializable)
//   private fun navigateFromBasket(args: Serializable)
//   private fun navigateFromCardDetails(args: Serializable)
//   private fun navigateFromCardScreen(args: Serializable)
//   private fun navigateFromContact(args: Serializable)
//   private fun navigateFromCouponDetailsScreen(args: Serializable)
//   private fun navigateFromMessageBoard(args: Serializable)
//   private fun navigateFromMoreScreen(args: Serializable)
//   private fun navigateFromPermission(args: Serializable)
//   private fun navigateFromProfile(args: Serializable)
//   private fun navigateFromRewardDetails(args: Serializable)
//   private fun navigateFromRewards(args: Serializable)
//   private fun navigateFromWalkthrough(args: Serializable)
//   private fun navigateFromWalletScreen(args: Serializable)
//   private fun navigateToWebComponentScreen(args: Serializable)
class TelmedexRouter(
    private val injector: Kodein,
    private val navigator: Architecture.Navigator<TelmedexScreen>,
    private val userUseCase: UserContract.UserUseCase
) : BaseRouter() {
    private var isUncompletedDataVisible = false

    /**
     * Checks run in a fixed order: a recreated screen only toggles the menu, an empty backstack
     * redisplays the current screen, and only then are args read. Moving a type check above these
     * would navigate again on recreation.
     */
    override fun nextScreen(args: Serializable) {
        val contextWrapper: ActivityWrapper = injector.instance()
        // ctx is the application context, not the activity, and is null when no activity is
        // attached. The flags are cleared on every call so that a screen that blocked touches or
        // set FLAG_SECURE does not pass that state to the next screen.
        val ctx: Context? = contextWrapper.activity?.let {
            var context: Context? = null
            it.run {
                context = applicationContext

                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

            context
        }
        when {
            // This is the only branch besides the screen dispatch that calls toggleMenu; the
            // RouteAction and URI branches never do.
            screenRecreated() -> {
                return toggleMenu()
            }
            // Empty backstack: show the current screen again
            navigator.backstackEntries() == 0 && navigator.currentScreen() != EMPTY_SCREEN -> {
                return navigator.navigateToCurrentScreen()
            }
            args is BaseRouter.RouteAction -> {
                // A logged-out user gets LOGIN_SCREEN for any action except "LOGIN", and the
                // requested action is dropped rather than deferred.
                return if (!userUseCase.isLogged() && "LOGIN" != args.action) {
                    navigator.navigate(LOGIN_SCREEN)
                } else {
                    handleRouteAction(args, ctx)
                }
            }
            // URI routes are handled the same way whatever screen is current, so they skip the
            // per-screen table below.
            args is UriContract.UriRoutes || args is TelmedexLoginContract.TelmedexUriRoutes -> {
                navigateAfterUri(args)
            }
            else -> {
               // Only UndeliverableException is caught. It is logged and reported, then toggleMenu
               // still runs. Any other exception propagates out of nextScreen.
               try {
                   // There is no else branch, so a current screen missing from this list does no
                   // navigation and only toggles the menu.
                   when (navigator.currentScreen()) {
                       // EMPTY_SCREEN means nothing has been shown yet, so the first navigation
                       // always starts at the splash screen.
                       EMPTY_SCREEN -> navigator.navigate(SPLASH_SCREEN)
                       SPLASH_SCREEN -> navigateAfterSplash(args)
                       WALKTHROUGHT -> navigateFromWalkthrough(args)
                       RESET_PASSWORD_SCREEN -> navigator.navigate(CONFIRMATION_RESET_PASSWORD_SCREEN)
                       RESEND_VERIFICATION_SCREEN -> navigator.navigate(CONFIRMATION_RESEND_VERIFICATION_SCREEN)
                       LOGIN_SCREEN -> navigateAfterLogin(args)
                       LOGIN_AGAIN_SCREEN -> navigateAfterLoginAgainScreen(args)
                       LOGIN_VERIFY_MOBILE_SCREEN -> navigateAfterLoginVerifyMobileScreen(args)
                       LOGIN_BIOMETRIC_SCREEN -> navigateAfterBiometricScreen(args)
                       // The forgot-password screen shares the login handler, so both screens must
                       // emit args that navigateAfterLogin understands.
                       LOGIN_FORGOT_PASSWORD_SCREEN -> navigateAfterLogin(args)
                       LOGIN_SET_NEW_PASSWORD_SCREEN -> navigateAfterSetNewPassword(args)
                       LOGIN_CONFIRMATION_FORGOT_PASSWORD_SCREEN -> navigateAfterForgotPassword()
                       ENROLL_SCREEN -> navigateAfterEnrollment(args)
                       ENROLL_QUICK_SCREEN -> navigateAfterQuickEnroll(args)
                       HOME_SCREEN -> navigateAfterHome(args)
                       LOCATION_SCREEN, LOCATION_SCREEN_PARTNER_FILTER, LOCATION_SCREEN_SEARCH_FILTER -> navigateAfterLocations(args)
                       LOCATION_SCREEN_DETAILS -> navigateAfterLocationDetails(args)
                       LOCATION_SCREEN_SEARCH -> navigateAfterLocations(args)
                       LOCATION_SCREEN_FILTER -> navigateAfterLocationsFilter(args)
                       COUPON_SCREEN -> navigateFromCouponScreen(args)
                       COUPON_SCREEN_FROM_MENU -> navigateFromCouponScreen(args)
                       COUPON_DETAILS_SCREEN -> navigateFromCouponDetailsScreen(args)
                       WALLET -> navigateFromWalletScreen(args)
                       CARD_DETAILS_SCREEN -> navigateFromCardDetails(args)
                       MORE_MENU_SCREEN -> navigateFromMoreScreen(args)
                       PROFILE_SCREEN -> navigateFromProfile(args)
                       PERMISSION_SCREEN -> navigateFromPermission(args)
                       WEB_COMPONENT_SCREEN -> navigateToWebComponentScreen(args)
                       CONTACT_SCREEN -> navigateFromContact(args)
                       CHANGE_PASSWORD_LINK_SCREEN -> navigateToLogin()
                       MESSAGE_BOARD_SCREEN, MESSAGE_BOARD_SEARCH_SCREEN, MESSAGE_BOARD_SEARCH_RESULT_SCREEN -> navigateFromMessageBoard(args)
                       REWARD_SCREEN, REWARD_SCREEN_FROM_MENU, REWARD_LIST_SCREEN, REWARD_WISHLIST_SCREEN, REWARDS_SEARCH_SCREEN, REWARDS_SEARCH_RESULT_SCREEN -> navigateFromRewards(args)
                       REWARD_DETAILS_SCREEN -> navigateFromRewardDetails(args)
                       BASKET_CHECKOUT_SCREEN, BASKET_SUMMARY_SCREEN, CREATE_PAYMENT_SCREEN, BASKET_CONFIRMATION_SCREEN -> navigateFromBasket(args)
                       OFFER_SCREEN, OFFER_DETAILS_SCREEN, OFFERS_FILTER_SCREEN, OFFERS_NEWS_FILTER_SCREEN, OFFERS_SEARCH_SCREEN, OFFERS_SEARCH_RESULT_SCREEN, OFFERS_NEWS_SEARCH_SCREEN, OFFERS_NEWS_SEARCH_RESULT_SCREEN -> navigateAfterOffers(args)
                       INCOMPLETE_DATA_SCREEN, FILL_INCOMPLETE_DATA_SCREEN -> navigateAfterIncompleteData(args)
                       TRANSACTIONS_SCREEN, TRANSACTIONS_FILTER_SCREEN, TRANSACTIONS_SEARCH_SCREEN, TRANSACTIONS_SEARCH_RESULT_SCREEN, TRANSACTIONS_FILTER_SELECT_TYPE_SCREEN -> navigateAfterTransaction(args)
                       TRANSACTION_DETAILS_STADARD_SCREEN -> navigateAfterTransactionDetails(args)
                       CARD_SCREEN -> navigateFromCardScreen(args)
                       // Unlocked-device and failed employee-id screens just return to the
                       // previous entry, and args are ignored.
                       UNLOCKED_DEVICE_SCREEN -> navigator.popBackstack()
                       FAMILY_LIST_SCREEN -> navigateFromFamilyList(args)
                       FAMILY_MEMBER_DETAILS_SCREEN -> navigateFromFamilyList(args)
                       ADDRESS_SELECT_SCREEN, ADDRESS_CHANGE_SCREEN -> navigateAfterAddressSelect(args)
                       OTP_CONFIRM_PHONE_SCREEN, OTP_VERIFICATION_SCREEN, OTP_VERIFICATION_WRONG_CODE_SCREEN -> navigateAfterOtp(args)
                       CUSTOMER_DETAILS_SCREEN, STATUS_EMAIL_CONFIRMATION_SCREEN, SUCCESS_EMAIL_CONFIRMATION_SCREEN, FAILED_EMAIL_CONFIRMATION_SCREEN, EDIT_CUSTOMER_SCREEN-> navigateAfterMyAccount(args)
                       SETTINGS_SCREEN -> navigateAfterSettings(args)
                       TERMS_AND_CONDITIONS_SCREEN -> navigateAfterTac(args)
                       BRANDS_SCREEN, BRANDS_ALL_SEARCH_SCREEN, BRANDS_FOLLOWED_SEARCH_SCREEN, BRANDS_ALL_SEARCH_RESULT_SCREEN, BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN -> navigateAfterBrands(args)
                       BRANDS_DETAILS_SCREEN -> navigateAfterBrandsDetails(args)
                       // The auction flow forwards the same args through details, bid and
                       // confirmation. The last step goes to REWARD_SCREEN with no args.
                       AUCTIONS_SCREEN -> {
                           navigator.navigate(AUCTION_DETAILS_SCREEN, args)
                       }
                       AUCTION_DETAILS_SCREEN -> {
                           navigator.navigate(AUCTION_BID_SCREEN, args)
                       }
                       AUCTION_BID_SCREEN -> {
                           navigator.navigate(AUCTION_CONFIRMATION_SCREEN, args)
                       }
                       AUCTION_CONFIRMATION_SCREEN -> {
                           navigator.navigate(REWARD_SCREEN)
                       }
                       LOTTERIES_SCREEN -> navigateAfterLotteries(args)
                       LOTTERY_DETAILS_SCREEN -> navigateAfterLotteryDetails(args)
                       SURVEYS_SCREEN ->navigateAfterSurvey(args)
                       EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN -> navigator.popBackstack()
                   }
               }catch (ex : UndeliverableException){
                   // The message may be null; localizedMessage is the fallback.
                   val message = ex.message ?: ex.localizedMessage
                   ClmLogger.log(message)
                   FirebaseCrashlytics.getInstance().recordException(ex)
               }

              return toggleMenu()

            }
        }
    }

    /**
     * Uses the no-argument overload, so the home route does not depend on any args.
     */
    override fun routeToHomeScreen() = navigateAfterSplash()

    private fun navigateAfterForgotPassword() {
        // Popping first removes the confirmation screen, so back from login does not return to it.
        navigator.popBackstack()
        navigator.navigate(LOGIN_SCREEN)
    }



    private fun restartNavigator(){
        // The flag is reset before restarting, so the restarted flow starts with it false.
        isUncompletedDataVisible = false
        val contextWrapper: ActivityWrapper = injector.instance()
        contextWrapper.activity?.let {
            // The activity's intent is replaced with a bare one for the same class, carrying no
            // extras or data. A later read of getIntent() after the restart will not see the
            // original launch payload again.
            val intent = Intent(it, it.javaClass)
            it.intent = intent
        }
        // The intent must be swapped before restart so the restarted navigation reads the bare
        // intent.
        navigator.restart()
    }



    /**
     * Args that are not an TelmedexPaymentScreenRoute are ignored without navigating.
     * EnrolledCardRoute passes only mopId. PaymentConfirmationRoute passes its transfer, while
     * ConfirmationAddedRoute opens the same confirmation screen with no argument.
     */
    private fun navigateAfterPaymentMethods(args: Serializable) {
        if (args is TelmedexPaymentContract.TelmedexPaymentScreenRoute) {
            when (args) {
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.EnrolledCardRoute -> navigator.navigate(PAYMENT_CARD_DETAILS_SCREEN, args.mopId)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.AddPaymentMethodRoute -> navigator.navigate(SELECT_PAYMENT_METHOD_SCREEN)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.AddBancontactRoute -> navigator.navigate(ADD_DEBIT_CARD_SCREEN)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.AddFleetCardRoute -> navigator.navigate(ADD_FLEET_CARD_SCREEN)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.TermsAndConditionsRoute -> navigator.navigate(WEB_COMPONENT_SCREEN, args.type)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentWebRoute -> navigator.navigate(PAYMENT_WEB_VIEW_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentConfirmationRoute -> navigator.navigate(
                    PAYMENT_METHOD_CONFIRMATION_SCREEN,
                    args.transfer
                )
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.ConfirmationAddedRoute -> navigator.navigate(PAYMENT_METHOD_CONFIRMATION_SCREEN)
            }
        }
    }

}
