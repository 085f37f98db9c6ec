package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.login.presentation.CONTACT_US_ROUTE
import com.talronor.clm.mobileapp.login.presentation.ENROLL_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_AGAIN_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_BIOMETRIC_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_BY_MOBILE_ROUTE
import com.talronor.clm.mobileapp.login.presentation.RESET_PASSWORD_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.io.Serializable

/**
 * Routes results from Telmedex screens to the next screen. MenuContract.View is looked up from the
 * injector each time it is needed, not held by the router.
 */
class TelmedexRouter(
    private val injector: Kodein,
    private val navigator: Architecture.Navigator<TelmedexScreen>
) : BaseRouter() {

    /**
     * Dispatch is by the runtime type of args. Anything unmatched, including null, falls to the
     * else branch and opens home.
     */
    private fun navigateAfterLogin(args: Serializable?) {
        when (args) {
            is LOGIN_AGAIN_ROUTE -> navigator.navigate(LOGIN_AGAIN_SCREEN, args.loginDataJson)
            is LOGIN_BY_MOBILE_ROUTE -> navigator.navigate(LOGIN_VERIFY_MOBILE_SCREEN, args.loginDataJson)
            is ENROLL_ROUTE -> navigator.navigate(ENROLL_SCREEN, args.loginDataJson)
            is RESET_PASSWORD_ROUTE -> navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
            is CONTACT_US_ROUTE -> navigator.navigate(CONTACT_SCREEN)
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexResendVerificationRoute -> navigator.navigate(RESEND_VERIFICATION_SCREEN)
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexConfirmationRoute -> navigator.navigate(LOGIN_CONFIRMATION_FORGOT_PASSWORD_SCREEN, args.type)
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexForgotPasswordPhoneRoute -> navigator.navigate(LOGIN_SET_NEW_PASSWORD_SCREEN, args.transfer)
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexOtpPhoneNumberResetPasswordRoute -> navigator.navigate(OTP_CONFIRM_PHONE_SCREEN, args.transfer)
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexSetNewPasswordToWalkthroughRoute -> {
                // The login screen is pushed first and restartNavigator runs only after it.
                // Swapping the two calls changes which screen the restart sees.
                navigator.navigate(LOGIN_SCREEN)
                restartNavigator()
            }
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexLoginToStatusEmailConfirmationRoute -> {
                // The top entry is popped before the confirmation screen is pushed, so it takes
                // that entry's place instead of stacking above it.
                navigator.popBackstack()
                navigator.navigate(STATUS_EMAIL_CONFIRMATION_SCREEN, args.token)   
            }
            else -> {
                // The menu is refreshed before home opens, so home shows the menu for the state
                // that login just set.
                injector.instance<MenuContract.View>().refreshMenu()
                navigator.navigate(HOME_SCREEN, true)
            }
        }
    }

    /**
     * As after login, any other args, null included, refresh the menu and open home.
     */
    private fun navigateAfterLoginAgainScreen(args: Serializable?) {
        when (args) {
            is RESET_PASSWORD_ROUTE -> navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
            is LOGIN_BIOMETRIC_ROUTE -> navigator.navigate(LOGIN_BIOMETRIC_SCREEN, args.loginDataJson)
            else -> {
                injector.instance<MenuContract.View>().refreshMenu()
                navigator.navigate(HOME_SCREEN, true)
            }
        }
    }

    /**
     * Args not listed here cause no navigation, and the current screen stays.
     */
    private fun navigateAfterLoginVerifyMobileScreen(args: Serializable?) {
        when (args) {
            is LOGIN_AGAIN_ROUTE -> navigator.navigate(LOGIN_AGAIN_SCREEN, args.loginDataJson)
            is ENROLL_ROUTE -> navigator.navigate(ENROLL_SCREEN, args.loginDataJson)
            is CONTACT_US_ROUTE -> navigator.navigate(CONTACT_SCREEN)
        }
    }

    private fun navigateAfterBiometricScreen(args: Serializable?) {
        when (args) {
            is WalkthroughContract.WalkthroughRoute.HOME_ROUTE -> {
                // Unlike the login and enrollment paths, this opens home without refreshing the
                // menu.
                navigator.navigate(HOME_SCREEN, true)
            }
        }
    }

    /**
     * Unmatched args are ignored.
     */
    private fun navigateAfterEnrollment(args: Serializable?) {
        when (args) {
            is TelmedexEnrollContract.EnrollRoutes.TelmedexEnrollmentToHomeRoute -> {
                injector.instance<MenuContract.View>().refreshMenu()
                navigator.navigate(HOME_SCREEN, true)
                
            }
            is TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE -> {
                // Delegates to navigateToLogin instead of naming a login screen here.
                navigateToLogin()
            }
            is TelmedexEnrollContract.EnrollRoutes.LOGIN_BIOMETRIC_ROUTE -> {
                navigator.navigate(LOGIN_BIOMETRIC_SCREEN, args.loginDataJson)
            }
            is TelmedexEnrollContract.EnrollRoutes.ENROLL_PRIVACY_POLICY_ROUTE -> {
                // The web component screen receives the POLICY constant as its argument.
                navigator.navigate(WEB_COMPONENT_SCREEN, TelmedexWebComponentContract.WebComponentRoutes.POLICY)
            }
        }
    }

    private fun navigateAfterTransaction(args: Serializable?){
        when(args){
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionSelectTypeRoute -> {
                navigator.navigate(TRANSACTIONS_FILTER_SELECT_TYPE_SCREEN)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionFilterRoute -> {
                navigator.navigate(TRANSACTIONS_FILTER_SCREEN)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionToSearchRoute -> {
                navigator.navigate(TRANSACTIONS_SEARCH_SCREEN)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionDetailsRoute -> {
                // Both detail routes open the same screen. This one reads the id from args.id and
                // the search route reads args.transactionId.
                navigator.navigate(TRANSACTION_DETAILS_STADARD_SCREEN, args.id)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexSearchTransactionsToTransactionDetailsRoute -> {
                navigator.navigate(TRANSACTION_DETAILS_STADARD_SCREEN, args.transactionId)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexSearchTransactionsToSearchResultRoute -> {
                navigator.navigate(TRANSACTIONS_SEARCH_RESULT_SCREEN, args.query)
            }
        }
    }

    private fun navigateAfterTransactionDetails(args: Serializable?){
        when(args){
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionContactRoute -> {
                // The contact screen here gets the transaction, while the login flow opens it with
                // no argument.
                navigator.navigate(CONTACT_SCREEN, args.transaction)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionCouponRoute -> {
                navigator.navigate(COUPON_DETAILS_SCREEN, args.id)
            }
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexCardDetailsRoute -> {
                navigator.navigate(PAYMENT_CARD_DETAILS_SCREEN, args.mopId)
            }
        }
    }

    private fun navigateFromWalletScreen(args: Serializable?) {
        when(args) {
            is TelmedexWalletContract.TelmedexWalletRoutes.TelmedexWalletDetailsRoutes -> {
                navigator.navigate(CARD_DETAILS_SCREEN, args.cardId)
            }
            is TelmedexWalletContract.TelmedexWalletRoutes.TelmedexAddCardNumberRoute -> {
                navigator.navigate(ADD_CARD_DETAILS_SCREEN, args.cardData)
            }
        }
    }

    private fun navigateFromCardDetails(args: Serializable?) {
        // Only TelmedexCardDetailsRoutes values reach the when, and any other args do nothing.
        if (args is TelmedexWalletContract.TelmedexCardDetailsRoutes) {
            when(args) {
                is TelmedexWalletContract.TelmedexCardDetailsRoutes.TelmedexCardEditRoute -> {
                    navigator.navigate(EDIT_CARD_DETAILS_SCREEN, args.cardId)
                }
            }
        }
    }

    private fun navigateToWebComponentScreen(args: Serializable?) {
        // Null args skip navigation. Any non-null value is forwarded unchanged as the screen
        // argument.
        args?.let {
            navigator.navigate(WEB_COMPONENT_SCREEN, it)
        }
    }
}
