package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteEnroll
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteEnrollClear
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteHome
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteLogin
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteWalkthrought
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollmentToContactUsRoute
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexUriRoutes
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexUriRoutes.TelmedexUriAddedB2CCard
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexUriRoutes.TelmedexUriCheckingTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes.TelmedexMoreLoginRoute
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes.TelmedexMoreLogoutRoute
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes.TelmedexMoreRegisterRoute
import com.talronor.clm.mobile.telmedex.uri.UriContract.UriRoutes
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.io.Serializable
import java.util.EmptyStackException

class TelmedexRouter(
    private val injector: Kodein,
    private val firebase: TelmedexFirebase,
    private val navigator: Architecture.Navigator<TelmedexScreen>,
    private val userUseCase: UserContract.UserUseCase
) : BaseRouter() {

    /**
     * This only ever goes from false to true in this class. Repeated UNCOMPLETED_DATA actions
     * therefore open the incomplete-data screen at most once per router instance.
     */
    private var
            isUncompletedDataVisible = false

    /**
     * Dispatches on the action string. An action that matches none of the branches is ignored.
     */
    private fun handleRouteAction(routeAction: RouteAction, context: Context) {
        when {
            routeAction.action == "UNCOMPLETED_DATA" -> {
                with(navigator) {
                    if (!isUncompletedDataVisible) {
                        isUncompletedDataVisible = true
                        navigate(INCOMPLETE_DATA_SCREEN)
                    }
                }
            }
            routeAction.action == ActionModel.MESSAGE_DETAILS_ACTION -> {
                with(navigator) {
                    navigate(MESSAGE_DETAILS_SCREEN, routeAction.args)
                }
            }
            routeAction.action == "TAC" -> {
                navigator.navigate(TERMS_AND_CONDITIONS_SCREEN)
            }
            routeAction.action == "LOGIN" -> {
                // Only an expired-token LOGIN is logged as a logout event. Other LOGIN actions
                // navigate without logging.
                if ("TOKEN_EXPIRED" == routeAction.args){
                    firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED, CLMFirebase.Parameters.LOGOUT_OPTION, CLMFirebase.LogoutOption.TOKEN_EXPIRED.value)
                }
                val navScreen = navigator.currentScreen()

                // Skips navigation while login or enroll is on top. This stops a second login
                // screen being stacked over a screen the user is already using to sign in.
                if (navScreen != LOGIN_SCREEN && navScreen != ENROLL_SCREEN) {
                    navigateToLogin()
                }
            }
        }
    }

    override fun routeAfterSplash() {
        when {
            userUseCase.isLogged() -> {
                navigator.navigate(HOME_SCREEN)
            }
            else -> navigator.navigate(LOGIN_SCREEN)
        }
    }

    /**
     * After a successful login the router does not navigate directly. It only restarts the
     * navigator.
     */
    override fun routeAfterLogin() {
        restartNavigator()
    }

    private fun toggleMenu() {
        // Calling currentScreen() here only probes the stack. It throws EmptyStackException when
        // nothing has been pushed yet, and the fallback below handles that case.
        try {
            navigator.currentScreen()
        } catch (e: EmptyStackException) {
            // Nothing on the stack yet: start from home or login
            when {
                userUseCase.isLogged() -> {
                    showMenu()
                    navigator.navigate(HOME_SCREEN)
                    // Index 0 marks the first menu entry as active, which keeps the menu in step
                    // with the home screen pushed just above.
                    injector.instance<MenuContract.View>().setActive(0)
                }
                else -> navigator.navigate(LOGIN_SCREEN)
            }
            // Return so that menuVisible is never read from an empty stack. A second
            // currentScreen() call below would throw again.
            return
        }
        // Once a screen exists, the menu follows that screen's menuVisible flag. Callers navigate
        // first and toggle afterwards, so the flag read here belongs to the screen just pushed.
        with(navigator.currentScreen().menuVisible) {
            when {
                this -> showMenu()
                else -> hideMenu()
            }
        }
    }

    private fun showMenu() {
        injector.instance<MenuContract.View>().show()
    }

    private fun hideMenu() {
        injector.instance<MenuContract.View>().hide()
    }

    /**
     * Maps a parsed deep-link route to screens. Args of any other type are ignored. Most branches
     * fix menu visibility with toggleMenu() after navigating, so it reflects the final screen.
     */
    private fun navigateAfterUri(args: Serializable) {

        when {
            args is UriRoutes.EmailConfirmationRoute -> {
                navigator.navigate(STATUS_EMAIL_CONFIRMATION_SCREEN, args.token)
                toggleMenu()
            }
            args is UriRoutes.ResetPasswordRoute -> {
                navigator.navigate(LOGIN_SET_NEW_PASSWORD_SCREEN, TelmedexLoginContract.TelmedexForgotPasswordTransfer(args.token, direction = TelmedexLoginContract.TelmedexResetPasswordDirection.EMAIL))
                toggleMenu()
            }
            args is UriRoutes.ResponsysRoute -> {
                navigator.navigate(RESPONSYS_SCREEN, args.uriString)
                toggleMenu()
            }
            args is UriRoutes.QuickEnrollRoute -> {
                navigator.navigate(ENROLL_QUICK_SCREEN, args.token)
                toggleMenu()
            }
            args is UriRoutes.DeepLinkEnrollSetupRoute -> {
                navigator.navigate(ENROLL_SCREEN)
                toggleMenu()
            }
            args is UriRoutes.DashboardRoute -> {
                navigator.navigate(HOME_SCREEN)
                toggleMenu()
            }
            args is UriRoutes.WalkthroughRoute -> {
                navigator.navigate(LOGIN_SCREEN)
                toggleMenu()
            }
            // The list screen is pushed before the detail screen so that going back from the
            // detail lands on the list. For example, a coupon link leaves the stack as
            // COUPON_SCREEN followed by COUPON_DETAILS_SCREEN.
            args is UriRoutes.CouponDetailsRoute -> {
                navigator.navigate(COUPON_SCREEN)
                navigator.navigate(COUPON_DETAILS_SCREEN, args.couponId)
                toggleMenu()
            }
            args is UriRoutes.RewardDetailsRoute -> {
                navigator.navigate(REWARD_SCREEN)
                navigator.navigate(REWARD_DETAILS_SCREEN, args.code)
                toggleMenu()
            }
            args is UriRoutes.OfferDetailsRoute -> {
                navigator.navigate(OFFER_SCREEN)
                navigator.navigate(OFFER_DETAILS_SCREEN, args.code)
                toggleMenu()
            }
            args is UriRoutes.SurveyDetailsRoute -> {
                navigator.navigate(SURVEYS_SCREEN)
                navigator.navigate(SURVEY_DETAILS_SCREEN, args.code)
                toggleMenu()
            }
            // List routes guarded by isLogged() send a signed-out user to login instead of opening
            // the list.
            args is UriRoutes.OffersListRoute -> {
                if (userUseCase.isLogged()) {
                    navigator.navigate(OFFER_SCREEN)
                    showMenu()
                } else {
                    navigateToLogin()
                }
            }
            args is UriRoutes.RewardsListRoute -> {
                if (userUseCase.isLogged()) {
                    navigator.navigate(REWARD_SCREEN)
                    toggleMenu()
                } else {
                    navigateToLogin()
                }
            }
            // Three screens are pushed in order: list, details, then conditions. The same code is
            // passed to both the details and the conditions screen.
            args is UriRoutes.OfferConditionsRoute -> {
                navigator.navigate(OFFER_SCREEN)
                navigator.navigate(OFFER_DETAILS_SCREEN, args.code)
                navigator.navigate(OFFERS_CONDITIONS_APPLY_SCREEN, args.code)
                toggleMenu()
            }
            args is UriRoutes.BrandsListRoute -> {
                navigator.navigate(BRANDS_SCREEN)
                toggleMenu()
            }
            args is UriRoutes.NewsListRoute -> {
                if (userUseCase.isLogged()) {
                    navigator.navigate(OFFER_NEWS_SCREEN)
                    toggleMenu()
                } else {
                    navigateToLogin()
                }
            }
            args is UriRoutes.RewardsWishListRoute -> {
                if (userUseCase.isLogged()) {
                    navigator.navigate(REWARD_SCREEN_FROM_MENU_TAB_WISHLIST)
                    showMenu()
                } else {
                    navigateToLogin()
                }
            }
            args is UriRoutes.SurveysListRoute -> {
                navigator.navigate(SURVEYS_SCREEN)
                toggleMenu()
            }
            args is TelmedexUriRoutes.TelmedexUriSplashRegisterRoute -> {
                navigator.navigate(SPLASH_SCREEN, args.id)
                toggleMenu()
            }
            args is TelmedexUriCheckingTransactionStatusRoute -> {
                navigator.navigate(CHECKING_TRANSACTION_STATUS_SCREEN, args.transfer)
                toggleMenu()
            }
            args is TelmedexUriAddedB2CCard -> {
                navigator.navigate(PAYMENT_METHOD_CONFIRMATION_SCREEN, args.transfer)
                toggleMenu()
            }
        }
    }

    /**
     * In every branch the menu is shown or hidden before navigating. It is shown only for the home
     * route and hidden for every other destination.
     */
    private fun navigateAfterQuickEnroll(args: Serializable) {

        when {
            args is QuickEnrollRouteEnroll -> {
                hideMenu()
                navigator.navigate(ENROLL_SCREEN, args.data)
            }
            args is QuickEnrollRouteEnrollClear -> {
                hideMenu()
                navigator.navigate(ENROLL_SCREEN)
            }
            args is QuickEnrollRouteWalkthrought -> {
                hideMenu()
                navigator.navigate(LOGIN_SCREEN)
            }
            args is QuickEnrollRouteHome -> {
                showMenu()
                navigator.navigate(HOME_SCREEN)
            }
            args is QuickEnrollRouteLogin -> {
                hideMenu()
                navigateToLogin()
            }
            args is QuickEnrollmentToContactUsRoute -> {
                hideMenu()
                navigator.navigate(CONTACT_SCREEN)
            }
        }
    }

    /**
     * Object routes are matched with ==, while routes carrying a transfer are matched with is so
     * their payload can be read. Args that are not TelmedexMoreRoutes are ignored.
     */
    private fun navigateFromMoreScreen(args: Serializable) {
        when {
            args is TelmedexMoreRoutes -> {
                when {
                    // For login and logout, restartNavigator() runs after the navigation to login,
                    // not before it.
                    args == TelmedexMoreLoginRoute -> {
                        navigateToLogin()
                        restartNavigator()
                    }
                    args is TelmedexMoreRegisterRoute -> {
                        navigator.navigate(ENROLL_SCREEN, args.transfer)
                    }
                    args == TelmedexMoreLogoutRoute -> {
                        navigator.navigate(LOGIN_SCREEN)
                        restartNavigator()
                    }
                    args == TelmedexMoreRoutes.TelmedexMoreVirtualCardRoute -> {
                        navigator.navigate(CARD_SCREEN)
                    }
                    args == TelmedexMoreRoutes.TelmedexMyAccountRoute -> {
                        navigator.navigate(CUSTOMER_DETAILS_SCREEN)
                    }
                    args == TelmedexMoreRoutes.TelmedexMoreToTransactionsRoute -> {
                        navigator.navigate(TRANSACTIONS_SCREEN)
                    }
                    args is TelmedexMoreRoutes.TelmedexMoreResetPasswordRoute -> {
                        navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
                    }
                }
            }
        }
    }

    /**
     * This uses the same decision as routeAfterSplash: home when a user is logged in, otherwise
     * login.
     */
    private fun navigateAfterSplash() {
        when {
            userUseCase.isLogged() -> {
                navigator.navigate(HOME_SCREEN)
            }
            else -> navigator.navigate(LOGIN_SCREEN)
        }
    }
}
