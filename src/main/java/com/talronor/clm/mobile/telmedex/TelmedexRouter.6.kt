package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexBiometricPermissionRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexPermissionRoutes
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileChangePasswordRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileEditRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileLogoutRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfilePermissionRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileRoutes
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.io.Serializable

// Maps each screen's route objects to navigation calls on the navigator.
class TelmedexRouter(private val injector: Kodein) : BaseRouter() {

    /**
     * Both dependencies are resolved once, when the router is constructed.
     */
    private val navigator: Architecture.Navigator<TelmedexScreen> = injector.instance()
    private val userUseCase: UserContract.UserUseCase = injector.instance()

    private fun navigateAfterHome(args: Serializable?) {
        // Only home-screen routes are handled. Null or any other type produces no navigation.
        when (args) {
            is TelmedexHomeContract.TelmedexHomeScreenRoute -> {
                when (args) {
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToLoginRoute -> {
                        navigateToLogin()
                        // Called after navigateToLogin(), the same order the logout and
                        // set-new-password branches use.
                        restartNavigator()
                    }
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToMyAccountRoute -> {
                        navigator.navigate(CUSTOMER_DETAILS_SCREEN)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToRegisterRoute -> {
                        navigator.navigate(ENROLL_SCREEN, args.transfer)
                    }
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToVirtualCardsRoute -> {
                        navigator.navigate(CARD_SCREEN)
                    }
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToRewardsRoute -> {
                        navigator.navigate(REWARD_SCREEN_FROM_MENU)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToOfferDetailsRoute -> {
                        navigator.navigate(OFFER_DETAILS_SCREEN, args.code)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToCouponDetailsRoute -> {
                        navigator.navigate(COUPON_DETAILS_SCREEN, args.id)
                    }
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToOffersOrNewsRoute -> {
                        navigator.navigate(OFFER_SCREEN)
                    }
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToTransactionsRoute -> {
                        navigator.navigate(TRANSACTIONS_SCREEN)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToTransactionDetailsRoute -> {
                        navigator.navigate(TRANSACTION_DETAILS_STADARD_SCREEN, args.transactionId)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToLotteryDetailsRoute -> {
                        navigator.navigate(LOTTERY_DETAILS_SCREEN, args.code)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToRewardDetailsRoute -> {
                        navigator.navigate(REWARD_DETAILS_SCREEN, args.code)
                    }
                    is TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToResetPasswordRoute -> {
                        // The route is matched by type, but nothing from it is passed to the
                        // forgot-password screen.
                        navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
                    }
                }
            }
        }
    }

    private fun navigateAfterSplash(args: Serializable?) {
        when {
            // Being logged in wins over args, so a logged-in user always goes home. A logged-out
            // user with any other args, or null, gets no navigation from here.
            userUseCase.isLogged() -> navigator.navigate(HOME_SCREEN)
            // The type check must come first, so that the equality test only compares against the
            // walkthrough route object.
            args is TelmedexSplashContract.TelmedexSplashScreenRoutes && args == TelmedexSplashContract.TelmedexSplashScreenRoutes.TelmedexSplashWalkthroughRoute -> navigator.navigate(LOGIN_SCREEN)
        }
    }

    private fun navigateFromWalkthrough(args: Serializable?) {
        // Args that are not a WalkthroughRoute, including null, are ignored. The when is a
        // statement, so a route with no branch does nothing.
        if (args is WalkthroughContract.WalkthroughRoute)
            when (args) {
                WalkthroughContract.WalkthroughRoute.LOGIN_ROUTE -> {
                    navigateToLogin()
                }
                is WalkthroughContract.WalkthroughRoute.REGISTER_ROUTE -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
                // Guest and home routes share the same path. Entering as a guest also refreshes
                // the menu before going home.
                WalkthroughContract.WalkthroughRoute.GUEST_ROUTE -> {
                    refreshMenuAndNavigateToHome()
                }
                WalkthroughContract.WalkthroughRoute.HOME_ROUTE -> refreshMenuAndNavigateToHome()
                WalkthroughContract.WalkthroughRoute.RESET_PASSWORD -> navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
            }
    }

    private fun refreshMenuAndNavigateToHome() {
        // The menu view is resolved from the injector on every call, not cached like navigator. It
        // is refreshed before the home screen is opened.
        injector.instance<MenuContract.View>().refreshMenu()
        navigator.navigate(HOME_SCREEN)
    }

    private fun navigateFromContact(args: Serializable?) {
        if (args is TelmedexContactFormContract.TelmedexContactRoutes) {
            when(args) {
                is TelmedexContactFormContract.TelmedexContactRoutes.TelmedexContactSendMessageRoute -> {
                    navigator.navigate(CONTACT_SEND_MESSAGE_SCREEN)
                }
                is TelmedexContactFormContract.TelmedexContactRoutes.TelmedexContactChangeCountryRoute -> {
                    navigator.navigate(CONTACT_CHANGE_COUNTRY_SCREEN)
                }
                is TelmedexContactFormContract.TelmedexContactRoutes.TelmedexContactFaqRoute -> {
                    navigator.navigate(CONTACT_FAQ_SCREEN)
                }
            }
        }
    }

    private fun navigateFromProfile(args: Serializable?) {
        if (args is TelmedexProfileRoutes) {
            when(args) {
                TelmedexProfileLogoutRoute -> {
                    // Logout goes to the login screen directly instead of through
                    // navigateToLogin(), unlike the home and walkthrough login routes.
                    navigator.navigate(LOGIN_SCREEN)
                    restartNavigator()
                }
                TelmedexProfileEditRoute -> {
                    navigator.navigate(EDIT_PROFILE_SCREEN)
                }
                TelmedexProfileChangePasswordRoute -> {
                    navigator.navigate(CHANGE_PASSWORD_SCREEN)
                }
                TelmedexProfilePermissionRoute -> {
                    navigator.navigate(PERMISSION_SCREEN)
                }
            }
        }
    }

    private fun navigateFromPermission(args: Serializable?) {
        // Only the biometric route navigates. Every other TelmedexPermissionRoutes value, and null,
        // is ignored.
        if (args is TelmedexPermissionRoutes && args == TelmedexBiometricPermissionRoute) {
            navigator.navigate(BIOMETRIC_PERMISSION_SCREEN)
        }
    }

    private fun navigateAfterLocations(args: Serializable?) {
        if (args is TelmedexLocationContract.TelmedexLocationRoutes) {
            when (args) {
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationDetailsRoute -> {
                    navigator.navigate(LOCATION_SCREEN_DETAILS, args.location)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSearchRoute -> {
                    navigator.navigate(LOCATION_SCREEN_SEARCH, args.searchData)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationFilterRoute -> {
                    navigator.navigate(LOCATION_SCREEN_FILTER, args.number)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationJourneyPlannerRoute -> {
                    navigator.navigate(JOURNEY_PLANNER_SCREEN)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationJourneyPlannerMapRoute -> {
                    navigator.navigate(JOURNEY_PLANNER_MAP_SCREEN)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSearchResultRoute -> {
                    // Passes the search-location screen type instead of route data, so the target
                    // screen is told which mode to open in.
                    navigator.navigate(LOCATION_SCREEN_SEARCH_FILTER, TelmedexLocationContract.LocationScreenType.SEARCH_LOCATION_TYPE.value)
                }
            }
        }
    }

    private fun navigateAfterLocationsFilter(args: Serializable?) {
        // No parent type check here. Only TelmedexLocationSelectBrandRoute navigates, and anything
        // else, including null, is dropped.
        when (args) {
            is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSelectBrandRoute -> {
                navigator.navigate(LOCATION_SCREEN_FILTER_SELECT, args.maxAmount)
            }
        }
    }

    private fun navigateAfterLocationDetails(args: Serializable?) {
        if (args is TelmedexLocationContract.TelmedexLocationRoutes) {
            when(args) {
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationOfferDetailsRoute -> {
                    // Opens the same OFFER_DETAILS_SCREEN as the home route, keyed by offer code.
                    navigator.navigate(OFFER_DETAILS_SCREEN, args.code)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationOfferListRoute -> {
                    navigator.navigate(OFFER_SCREEN)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationDetailsPaymentRoute -> {
                    navigator.navigate(PAYMENT_SCREEN)
                }
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationPartnerRoute -> {
                    navigator.navigate(BRANDS_DETAILS_SCREEN, args.partnerCode)
                }
            }
        }
    }

    private fun navigateAfterSetNewPassword(args: Serializable?) {
        when {
            // Any args other than LOGIN_ROUTE, including null, fall through to the home screen.
            args is TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE -> {
                navigator.navigate(LOGIN_SCREEN)
                // As with home-to-login and logout, restartNavigator() runs only after the login
                // navigation call has been issued.
                restartNavigator()
            }
            else -> navigator.navigate(HOME_SCREEN)
        }
    }

}
