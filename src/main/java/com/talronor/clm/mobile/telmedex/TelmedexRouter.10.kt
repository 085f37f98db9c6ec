package com.talronor.clm.mobile.telmedex

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.member.AddressContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.io.Serializable

// Navigation steps that run after a result arrives from the address, terms, brands,
// lottery and survey screens.
class TelmedexRouter : BaseRouter() {

    /**
     * Must be assigned before any navigation method runs, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var injector: Kodein

    private lateinit var navigator: Architecture.Navigator<TelmedexScreen>

    private fun navigateAfterAddressSelect(args: Serializable?) {
        // Null or any other argument type is ignored, so no navigation happens.
        if (args is AddressContract.AddressRoute) {
            when (args) {
                is AddressContract.AddressRoute.AddRoute -> navigator.navigate(
                    TelmedexScreen.ADDRESS_DETAILS_SCREEN
                )
                is AddressContract.AddressRoute.DeleteRoute -> navigator.navigate(
                    TelmedexScreen.ADDRESS_DELETE_SCREEN,
                    args.id
                )
                is AddressContract.AddressRoute.EditRoute -> navigator.navigate(
                    TelmedexScreen.ADDRESS_DETAILS_SCREEN,
                    args.id
                )
                is AddressContract.AddressRoute.BasketSummaryRoute -> {
                    // Pop the address screen first so that Back from the basket summary skips it
                    // and returns to the screen that opened address selection.
                    navigator.popBackstack()
                    navigator.navigate(
                        TelmedexScreen.BASKET_SUMMARY_SCREEN
                    )
                }
            }
        }
    }

    private fun navigateAfterTac(args: Serializable?) {
        // There is no else branch, so any other argument, including null, does nothing.
        when (args) {
            is TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRoutes.TelmedexTermsAndConditionsToLogoutRoute -> {
                // This goes straight to LOGIN_SCREEN without navigateToLogin, so FLAG_SECURE is
                // not set on this path. The login screen is pushed before restartNavigator runs.
                navigator.navigate(TelmedexScreen.LOGIN_SCREEN)
                restartNavigator()
            }
        }
    }

    private fun navigateAfterBrands(args: Serializable?) {
        if (args is TelmedexBrandsContract.TelmedexBrandsRoutes) {
            when (args) {
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsRoutes -> navigator.navigate(
                    TelmedexScreen.BRANDS_DETAILS_SCREEN, args.partnerCode
                )
                // Object routes match by equality and carry no data. Data-carrying routes use
                // `is`, which smart-casts them so fields like partnerCode and query can be read.
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute -> {
                    navigator.navigate(TelmedexScreen.ENROLL_SCREEN, args.transfer)
                }
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsSearchRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_ALL_SEARCH_SCREEN
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchAllBrandsToBrandDetailsRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_DETAILS_SCREEN, args.partnerCode
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsSearchRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_FOLLOWED_SEARCH_SCREEN
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsToBrandDetailsRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_DETAILS_SCREEN, args.partnerCode
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchAllBrandsSearchResultRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_ALL_SEARCH_RESULT_SCREEN, args.query
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsSearchResultRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN, args.query
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsFilterRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_ALL_FILTER_SCREEN
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsFilterRoute -> navigator.navigate(
                    TelmedexScreen.BRANDS_FOLLOWED_FILTER_SCREEN
                )
            }
        }
    }

    private fun navigateToLogin() {
        // With no current activity the secure flag is skipped, but navigation to login still
        // happens.
        val activity: AppCompatActivity? = injector.instance<ActivityWrapper>().activity
        // Keep the login screen out of screenshots and recent-apps previews
        if (activity != null) {
            // The mask limits the change to the secure bit, leaving the window's other flags as
            // they were. Nothing here clears it after login is left.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        navigator.navigate(TelmedexScreen.LOGIN_SCREEN)
    }

    private fun navigateAfterBrandsDetails(args: Serializable?) {
        // Only the location, login and register routes are handled here. Other brand routes are
        // ignored.
        if (args is TelmedexBrandsContract.TelmedexBrandsRoutes) {
            when (args) {
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsToLocationsRoutes -> navigator.navigate(
                    TelmedexScreen.LOCATION_SCREEN_PARTNER_FILTER,
                    TelmedexLocationContract.LocationScreenType.PARTER_LOCATION_TYPE.value
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute -> {
                    navigator.navigate(TelmedexScreen.ENROLL_SCREEN, args.transfer)
                }
            }
        }
    }

    private fun navigateAfterLotteries(args: Serializable?) {
        // The lottery list passes the lottery id as a plain String. Anything else is dropped.
        if (args is String) {
            navigator.navigate(TelmedexScreen.LOTTERY_DETAILS_SCREEN, args)
        }
    }

    private fun navigateAfterLotteryDetails(args: Serializable?) {
        if (args is TelmedexLotteryContract.LotteryDetailsRoutes) {
            when (args) {
                TelmedexLotteryContract.LotteryDetailsRoutes.LOGIN_ROUTE -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexLotteryContract.LotteryDetailsRoutes.REGISTER_ROUTE -> {
                    navigator.navigate(TelmedexScreen.ENROLL_SCREEN, args.transfer)
                }
                is TelmedexLotteryContract.LotteryDetailsRoutes.TelmedexLotteryEnterCodeRoute -> {
                    navigator.navigate(TelmedexScreen.LOTTERIES_ENTER_CODE_SCREEN, args.lotteryId)
                }
                TelmedexLotteryContract.LotteryDetailsRoutes.TelmedexLotteryDetailsToWalkthroughRoute -> {
                    // Like the terms logout path, this skips navigateToLogin, so FLAG_SECURE is
                    // not set here.
                    navigator.navigate(TelmedexScreen.LOGIN_SCREEN)
                    restartNavigator()
                }
            }
        }
    }

    private fun navigateAfterSurvey(args: Serializable?) {
        // Only the survey details route navigates. Its code becomes the details screen argument.
        if (args is TelmedexContentContract.TelmedexSurveyRoutes.TelmedexSurveyDetailsRoute) {
            navigator.navigate(TelmedexScreen.SURVEY_DETAILS_SCREEN, args.code)
        }
    }
}
