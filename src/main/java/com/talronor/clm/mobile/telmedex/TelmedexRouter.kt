/*
 * Picks the next screen for the app. nextScreen takes the Serializable route a screen emits and
 * handles route actions and URI routes first. For everything else it switches on the navigator's
 * current TelmedexScreen and passes the args to a per-screen helper that calls navigate or
 * popBackstack. previousScreen applies per-screen back rules before BaseRouter's default step.
 * Most paths end in toggleMenu, which shows or hides the menu view from the top screen's
 * menuVisible flag, or starts at home or login when the stack is empty. The only state the router
 * owns, isUncompletedDataVisible, is cleared by restartNavigator.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageDetailsRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageSearchRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexSearchMessageSearchResultRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexSearchMessageToDetailsRoute
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponRoutes
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponRoutes.*
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteEnroll
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteEnrollClear
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteHome
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteLogin
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollRouteWalkthrought
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes.QuickEnrollmentToContactUsRoute
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract.TelmedexCardRoutes
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract.TelmedexCardRoutes.*
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.FamilyRoute
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexUriRoutes
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexUriRoutes.TelmedexUriAddedB2CCard
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexUriRoutes.TelmedexUriCheckingTransactionStatusRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexAddressRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.*
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountRoute
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes.TelmedexMoreLoginRoute
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes.TelmedexMoreLogoutRoute
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes.TelmedexMoreRegisterRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.*
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpTooManyVerificationRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationCodeRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationSuccessRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationWrongCodeRoute
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexBiometricPermissionRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexPermissionRoutes
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileChangePasswordRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileEditRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileLogoutRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfilePermissionRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileRoutes
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionRouteFromRewards
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute.*
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes.*
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsRoute
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobile.telmedex.uri.UriContract.UriRoutes
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.login.presentation.CONTACT_US_ROUTE
import com.talronor.clm.mobileapp.login.presentation.ENROLL_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_AGAIN_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_BIOMETRIC_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_BY_MOBILE_ROUTE
import com.talronor.clm.mobileapp.login.presentation.RESET_PASSWORD_ROUTE
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import io.reactivex.exceptions.UndeliverableException
import java.io.Serializable
import java.util.EmptyStackException

/**
 * The ten screens of the start-up and sign-in flow, each a TelmedexScreen object declared in
 * TelmedexScreen.kt.
 */
val INIT_SCREENS =
    arrayOf<TelmedexScreen>(
        EMPTY_SCREEN,
        SPLASH_SCREEN,
        REFRESH_LOGIN_SCREEN,
        WALKTHROUGHT,
        LOGIN_SCREEN,
        ENROLL_SCREEN,
        RESET_PASSWORD_SCREEN,
        RESEND_VERIFICATION_SCREEN,
        SELECT_LANGUAGE,
        SELECT_LANGUAGE_UNSUPPORTED
    )

/**
 * The top-level sections that previousScreen checks when exactly one backstack entry is left. All
 * six objects are declared with CLEAR and menuVisible true. contains compares by equality, which
 * for these singleton objects means identity.
 */
val MENU_SCREENS =
    arrayOf<TelmedexScreen>(
        HOME_SCREEN,
        LOCATION_SCREEN,
        REWARD_SCREEN,
        REWARD_SCREEN_FROM_MENU,
        OFFER_SCREEN,
        MORE_MENU_SCREEN
    )

/**
 * The app's router: the bottom and side menus, and the next screen after each screen's route.
 */
class TelmedexRouter(private val injector: Kodein) : BaseRouter(injector) {

    // Set to true when an UNCOMPLETED_DATA route action first opens INCOMPLETE_DATA_SCREEN, and
    // checked there so repeated actions do not push that screen again. Only restartNavigator and
    // the two incomplete-profile-to-login routes set it back to false. Reaching home through
    // TelmedexFillIncompleteProfileToHomeRoute leaves it true.
    private var isUncompletedDataVisible = false
    // These three are resolved from Kodein once, when the router is built. ActivityWrapper,
    // ClmAnalytics and MenuContract.View are instead looked up from the injector at each use.
    private val firebase: TelmedexFirebase = injector.instance()
    private val navigator: Architecture.Navigator<TelmedexScreen> = injector.instance()
    private val userUseCase: UserContract.UserUseCase = injector.instance()

    // A branch below that returns replaces the default back step entirely and also skips
    // toggleMenu. A branch that only pops extra entries, like a screen with no branch at all,
    // falls through to super.previousScreen() and toggleMenu().
    override fun previousScreen() {

        /* Make the window touchable again */
        this.injector
            .instance<ActivityWrapper>().activity
            ?.window
            ?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // Branches are tried in order and only the first match runs, so the single-entry
        // MENU_SCREENS rule is checked before every per-screen rule.
        when {

            /* When the user is on a section screen that is the only backstack entry he is redirected to the home screen. On the home screen itself the app is minimized */
            navigator.backstackEntries() == 1 && MENU_SCREENS.contains(navigator.currentScreen()) -> {
                if (navigator.currentScreen() is HOME_SCREEN) {
                    navigator.moveTaskToBack()
                } else {
                    navigator.navigate(HOME_SCREEN)
                }
                // The return leaves the menu as it is. The target HOME_SCREEN has menuVisible
                // true, like every MENU_SCREENS object.
                return
            }

            // Forgot password, login again, verify mobile and enroll (this branch and the next
            // three) all go to LOGIN_SCREEN with an explicit CLEAR option instead of taking the
            // default back step.
            navigator.currentScreen() is LOGIN_FORGOT_PASSWORD_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is LOGIN_AGAIN_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is LOGIN_VERIFY_MOBILE_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is ENROLL_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            // Back from the basket confirmation opens HOME_SCREEN in place of the default back
            // step.
            navigator.currentScreen() is BASKET_CONFIRMATION_SCREEN -> {
                navigator.navigate(HOME_SCREEN)
                return
            }

            // There is no return here: one extra entry is popped, and then the default back step
            // below still runs.
            navigator.currentScreen() is PAYMENT_WEB_VIEW_SCREEN || navigator.currentScreen() is ADD_DEBIT_CARD_SCREEN -> {
                navigator.popBackstack()
            }

            // Worked example: with 5 entries, two extra pops leave 3 before super.previousScreen()
            // runs. With 4 entries one pop also leaves 3, and with 6 entries one pop leaves 5.
            navigator.currentScreen() is PAYMENT_METHOD_CONFIRMATION_SCREEN -> {
                if (navigator.backstackEntries() == 5)
                    navigator.popBackstack()

                navigator.popBackstack()
            }

            /* When the user is on a transaction status screen he is taken back to the first screens of the stack */
            navigator.currentScreen() is ABORTED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is FINISHED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is FAILED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is CHECKING_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is AUTHORIZED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is UNCOMPLETED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is WEB_VIEW_3DS_SCREEN -> {

                // Pops down to two entries; the default back step and the menu sync below still
                // run afterwards.
                backToFirstScreen()
            }

            // Back from the device-unlock screen jumps to home only when exactly three entries
            // remain and a user is signed in. Otherwise the default back step applies.
            navigator.currentScreen() is UNLOCKED_DEVICE_SCREEN && navigator.backstackEntries() == 3 && userUseCase.isLogged() -> {
                navigator.navigate(HOME_SCREEN)
                return
            }

            // The leaving-member dialog pops one extra entry before the default back step.
            // FAMILY_REMOVE_MEMBER_SCREEN uses the same layout but has no such rule.
            navigator.currentScreen() is FAMILY_LEAVE_MEMBER_SCREEN -> {
                navigator.popBackstack()
            }
            // showMenu is called by hand because the return below skips toggleMenu.
            // MORE_MENU_SCREEN has menuVisible true.
            navigator.currentScreen() is CUSTOMER_DETAILS_SCREEN && navigator.backstackEntries() == 3 -> {
                showMenu()
                navigator.navigate(MORE_MENU_SCREEN)
                return
            }

            // Both employee ID result screens pop one extra entry before the default back step.
            navigator.currentScreen() is EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN || navigator.currentScreen() is EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN -> {
                    navigator.popBackstack()
            }

        }

        // toggleMenu runs after the default step so the menu matches whichever screen is now on
        // top.
        super.previousScreen()
        toggleMenu()
    }

    // Pops entries until two remain. The range is computed once from the starting count, so n
    // entries give n - 2 pops: with 5 entries the loop visits 5, 4 and 3 and pops three times.
    // With two or fewer entries nothing is popped.
    private fun backToFirstScreen() {
        if (navigator.backstackEntries() > 2) {
            for (entry in navigator.backstackEntries() downTo 3) {
                navigator.popBackstack()
            }
        }
    }

    // Signed-in top and side menus, then guest top and side menus. Each item logs its click,
    // navigates to its screen and closes the menu.
    override fun getBottomMenu(): MenuContract.ClmMenu = MenuContract.ClmMenu(
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_home, {
                // The event name is the nested class's simple name plus a suffix, so this logs
                // "BottomMenu.homeButton". Renaming TelmedexAnalyticsItemId.BottomMenu changes
                // every bottom-menu event name.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".homeButton")
                // Each item navigates first and then calls toggleMenu. Every destination in these
                // four arrays has menuVisible true, so the menu stays shown.
                navigator.navigate(HOME_SCREEN); toggleMenu(); }, R.drawable.ic_menu_home),
            MenuContract.MenuPosition(R.string.menu_rewards, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".rewardsButton")
                navigator.navigate(REWARD_SCREEN); toggleMenu(); }, R.drawable.ic_menu_rewards),
            MenuContract.MenuPosition(R.string.menu_offers_news, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".offersAndNewsButton")
                navigator.navigate(OFFER_SCREEN); toggleMenu(); }, R.drawable.ic_menu_offers),
            MenuContract.MenuPosition(R.string.menu_locations, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".locationsButton")
                navigator.navigate(LOCATION_SCREEN); toggleMenu(); }, R.drawable.ic_menu_locations),
            MenuContract.MenuPosition(R.string.menu_more, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".moreButton")
                navigator.navigate(MORE_MENU_SCREEN); toggleMenu(); }, R.drawable.ic_menu_more)
        ),
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_account, {
                // Side items log under TelmedexAnalyticsItemId.MoreScreen's simple name instead,
                // so this one logs MoreScreen.myAccountButton.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".myAccountButton")
                navigator.navigate(CUSTOMER_DETAILS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_message_board, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".messageBoardButton")
                // This item and the basket item below are the only items in any of the four arrays
                // that carry a tag. The message board uses the contract's MESSAGE_BOARD_TAG
                // constant, and the basket uses a literal string.
                navigator.navigate(MESSAGE_BOARD_SCREEN); toggleMenu(); }, tag = TelmedexMessageBoardContract.MESSAGE_BOARD_TAG),
            MenuContract.MenuPosition(R.string.menu_basket, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".basketButton")
                navigator.navigate(BASKET_CHECKOUT_SCREEN); toggleMenu(); }, tag = "BasketTag"),
            MenuContract.MenuPosition(R.string.menu_transactions, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".transactionsButton")
                navigator.navigate(TRANSACTIONS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_brands, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".brandsButton")
                navigator.navigate(BRANDS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_lotteries, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".prizeDrawButton")
                // The analytics name is prizeDrawButton, even though the item label and the screen
                // are for lotteries.
                navigator.navigate(LOTTERIES_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_surveys, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".surveysButton")
                navigator.navigate(SURVEYS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.labels_household_menu, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".familyAndFriendsButton")
                // Logs familyAndFriendsButton and opens FAMILY_LIST_SCREEN.
                navigator.navigate(FAMILY_LIST_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.labels_faq_menu, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".faqButton")
                navigator.navigate(CONTACT_FAQ_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_contact_us, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".contactButton")
                navigator.navigate(CONTACT_SCREEN); toggleMenu(); })
        ),
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_home, {
                // Guest bottom items reach the same five screens as the signed-in bottom menu.
                // Their event names add a Guest segment, which gives BottomMenu.Guest.homeButton
                // here.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.homeButton")
                navigator.navigate(HOME_SCREEN); toggleMenu(); }, R.drawable.ic_menu_home),
            MenuContract.MenuPosition(R.string.menu_rewards, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.rewardsButton")
                navigator.navigate(REWARD_SCREEN); toggleMenu(); }, R.drawable.ic_menu_rewards),
            MenuContract.MenuPosition(R.string.menu_offers_news, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.offersAndNewsButton")
                navigator.navigate(OFFER_SCREEN); toggleMenu(); }, R.drawable.ic_menu_offers),
            MenuContract.MenuPosition(R.string.menu_locations, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.locationsButton")
                navigator.navigate(LOCATION_SCREEN); toggleMenu(); }, R.drawable.ic_menu_locations),
            MenuContract.MenuPosition(R.string.menu_more, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.moreButton")
                navigator.navigate(MORE_MENU_SCREEN); toggleMenu(); }, R.drawable.ic_menu_more)
        ),
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_brands, {
                // The guest side menu keeps four of the signed-in side items (brands, lotteries,
                // FAQ and contact) and logs them with a MoreScreen.Guest prefix.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.brandsButton")
                navigator.navigate(BRANDS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_lotteries, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.prizeDrawButton")
                navigator.navigate(LOTTERIES_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.labels_faq_menu, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.faqButton")
                navigator.navigate(CONTACT_FAQ_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_contact_us, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.contactButton")
                navigator.navigate(CONTACT_SCREEN); toggleMenu(); })
        )
    )

    // Forward navigation. When an activity is present, each call first clears FLAG_NOT_TOUCHABLE
    // and FLAG_SECURE on its window. The checks then run in order: a recreated screen only resyncs
    // the menu, an empty backstack redraws the current screen, and route actions and URI routes
    // get their own handlers. Everything else is dispatched on the screen that is currently on
    // top.
    override fun nextScreen(args: Serializable?) {
        val contextWrapper: ActivityWrapper = injector.instance()
        // ctx stays null when ActivityWrapper holds no activity, and in that case neither window
        // flag is touched.
        val ctx: Context? = contextWrapper.activity?.let {
            var context: Context? = null
            it.run {
                context = applicationContext

                // FLAG_SECURE set by navigateToLogin is cleared here on the next forward step.
                // previousScreen clears only FLAG_NOT_TOUCHABLE, so going back leaves FLAG_SECURE
                // as it was.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

            context
        }
        when {
            // When BaseRouter's screenRecreated() reports true, nothing is navigated and only the
            // menu is resynced.
            screenRecreated() -> {
                return toggleMenu()
            }
            // Empty backstack: show the current screen again
            navigator.backstackEntries() == 0 && navigator.currentScreen() != EMPTY_SCREEN -> {
                return navigator.navigateToCurrentScreen()
            }
            // A guest gets LOGIN_SCREEN for any action except LOGIN, for example a TAC or
            // UNCOMPLETED_DATA action. This uses plain navigate, not navigateToLogin, so
            // FLAG_SECURE is not set, and the branch returns without calling toggleMenu.
            args is BaseRouter.RouteAction -> {
                return if (!userUseCase.isLogged() && "LOGIN" != args.action) {
                    navigator.navigate(LOGIN_SCREEN)
                } else {
                    handleRouteAction(args, ctx)
                }
            }
            // URI routes from both contracts go to navigateAfterUri, which resyncs the menu in its
            // own branches. This branch adds no toggleMenu call.
            args is UriContract.UriRoutes || args is TelmedexLoginContract.TelmedexUriRoutes -> {
                navigateAfterUri(args)
            }
            else -> {
               // Dispatches on the screen that emitted the args. A current screen with no branch,
               // such as MESSAGE_DETAILS_SCREEN or OFFER_NEWS_SCREEN, navigates nowhere and only
               // gets the toggleMenu call below.
               try {
                   when (navigator.currentScreen()) {
                       // The empty placeholder advances to the splash screen whatever the args
                       // are.
                       EMPTY_SCREEN -> navigator.navigate(SPLASH_SCREEN)
                       // This is the one-argument overload. The no-argument navigateAfterSplash
                       // further down serves routeToHomeScreen.
                       SPLASH_SCREEN -> navigateAfterSplash(args)
                       WALKTHROUGHT -> navigateFromWalkthrough(args)
                       RESET_PASSWORD_SCREEN -> navigator.navigate(CONFIRMATION_RESET_PASSWORD_SCREEN)
                       RESEND_VERIFICATION_SCREEN -> navigator.navigate(CONFIRMATION_RESEND_VERIFICATION_SCREEN)
                       LOGIN_SCREEN -> navigateAfterLogin(args)
                       LOGIN_AGAIN_SCREEN -> navigateAfterLoginAgainScreen(args)
                       LOGIN_VERIFY_MOBILE_SCREEN -> navigateAfterLoginVerifyMobileScreen(args)
                       LOGIN_BIOMETRIC_SCREEN -> navigateAfterBiometricScreen(args)
                       // Shares navigateAfterLogin with LOGIN_SCREEN. An arg that matches none of
                       // that method's branches, including null, therefore takes this screen to
                       // HOME_SCREEN through its else branch.
                       LOGIN_FORGOT_PASSWORD_SCREEN -> navigateAfterLogin(args)
                       LOGIN_SET_NEW_PASSWORD_SCREEN -> navigateAfterSetNewPassword(args)
                       // Args are ignored here; navigateAfterForgotPassword pops this screen and
                       // opens login.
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
                       // Any route from the change-password link screen goes to login with
                       // FLAG_SECURE set.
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
                       // Any route from the device-unlock screen just pops it.
                       UNLOCKED_DEVICE_SCREEN -> navigator.popBackstack()
                       FAMILY_LIST_SCREEN -> navigateFromFamilyList(args)
                       FAMILY_MEMBER_DETAILS_SCREEN -> navigateFromFamilyList(args)
                       ADDRESS_SELECT_SCREEN, ADDRESS_CHANGE_SCREEN -> navigateAfterAddressSelect(args)
                       OTP_CONFIRM_PHONE_SCREEN, OTP_VERIFICATION_SCREEN, OTP_VERIFICATION_WRONG_CODE_SCREEN -> navigateAfterOtp(args)
                       // EDIT_CUSTOMER_SCREEN is grouped with the account screens, so its own
                       // routes also pass through navigateAfterMyAccount.
                       CUSTOMER_DETAILS_SCREEN, STATUS_EMAIL_CONFIRMATION_SCREEN, SUCCESS_EMAIL_CONFIRMATION_SCREEN, FAILED_EMAIL_CONFIRMATION_SCREEN, EDIT_CUSTOMER_SCREEN-> navigateAfterMyAccount(args)
                       SETTINGS_SCREEN -> navigateAfterSettings(args)
                       TERMS_AND_CONDITIONS_SCREEN -> navigateAfterTac(args)
                       BRANDS_SCREEN, BRANDS_ALL_SEARCH_SCREEN, BRANDS_FOLLOWED_SEARCH_SCREEN, BRANDS_ALL_SEARCH_RESULT_SCREEN, BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN -> navigateAfterBrands(args)
                       BRANDS_DETAILS_SCREEN -> navigateAfterBrandsDetails(args)
                       // The auctions list gives the details the chosen auction's id; details and
                       // bid forward their args as they come. The last step goes to REWARD_SCREEN
                       // with no args.
                       AUCTIONS_SCREEN -> {
                           navigator.navigate(AUCTION_DETAILS_SCREEN, (args as? AuctionRouteFromRewards)?.id ?: args)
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
                       // Only the failed employee ID screen pops on a forward route;
                       // EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN has no branch here.
                       EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN -> navigator.popBackstack()
                       // These payment and transaction status screens share one handler, so the
                       // route type alone picks the destination. The finished, failed and aborted
                       // status screens and PAYMENT_METHOD_CONFIRMATION_SCREEN are not in this
                       // list.
                       PAYMENT_SCREEN, SELECT_PAYMENT_METHOD_SCREEN, ADD_DEBIT_CARD_SCREEN, ADD_FLEET_CARD_SCREEN, PAYMENT_WEB_VIEW_SCREEN,
                       PAYMENT_METHODS_SCREEN, SELECT_PAYMENT_METHODS_SCREEN, PAYMENT_DETAILS_SCREEN, WEB_VIEW_3DS_SCREEN, CHECKING_TRANSACTION_STATUS_SCREEN,
                       PENDING_TRANSACTION_STATUS_SCREEN, AUTHORIZED_TRANSACTION_STATUS_SCREEN, UNCOMPLETED_TRANSACTION_STATUS_SCREEN -> navigateAfterPaymentMethods(args)
                   }
               }catch (ex : UndeliverableException){
                   // Only RxJava's UndeliverableException is caught. It is logged and recorded in
                   // Crashlytics as a non-fatal, and toggleMenu below still runs. Any other
                   // exception propagates out of nextScreen.
                   val message = ex.message ?: ex.localizedMessage
                   ClmLogger.log(message)
                   FirebaseCrashlytics.getInstance().recordException(ex)
               }

              // Runs after every per-screen dispatch. Helpers that already called toggleMenu or
              // showMenu are therefore resynced a second time from the new top screen.
              return toggleMenu()

            }
        }
    }

    // The no-argument overload: home when signed in, otherwise login. This is the same choice
    // routeAfterSplash makes.
    override fun routeToHomeScreen() = navigateAfterSplash()

    // Pops the forgot-password confirmation before pushing login.
    private fun navigateAfterForgotPassword() {
        navigator.popBackstack()
        navigator.navigate(LOGIN_SCREEN)
    }

    // Resets the incomplete-data guard, then replaces the activity's intent with a bare explicit
    // Intent for the same activity class, so later reads of activity.intent find no data or
    // extras. Finally it restarts the navigator. Callers that log the user out navigate to
    // LOGIN_SCREEN before calling this.
    private fun restartNavigator(){
        isUncompletedDataVisible = false
        val contextWrapper: ActivityWrapper = injector.instance()
        contextWrapper.activity?.let {
            val intent = Intent(it, it.javaClass)
            it.intent = intent
        }
        navigator.restart()
    }

    /**
     * Args that are not an TelmedexPaymentScreenRoute are ignored without navigating.
     * EnrolledCardRoute passes only mopId. PaymentConfirmationRoute passes its transfer, while
     * ConfirmationAddedRoute opens the same confirmation screen with no argument.
     */
    private fun navigateAfterPaymentMethods(args: Serializable?) {
        // The payload depends on the route. FailedTransactionStatusRoute and
        // AbortedTransactionStatusRoute pass only mobileTransactionId, TermsAndConditionsRoute
        // opens the shared WEB_COMPONENT_SCREEN with args.type, and the add-method routes pass
        // nothing.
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
                // Pay at the pump goes through the methods, the details, the lock screen and the status screens.
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.MethodsOfPaymentRoute -> navigator.navigate(PAYMENT_METHODS_SCREEN)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentMethodsListRoute -> navigator.navigate(SELECT_PAYMENT_METHODS_SCREEN)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentLockScreenRoute -> navigator.navigate(UNLOCKED_DEVICE_SCREEN)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.Web3dsRoute -> navigator.navigate(WEB_VIEW_3DS_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.CheckingTransactionStatusRoute -> navigator.navigate(CHECKING_TRANSACTION_STATUS_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.PendingTransactionStatusRoute -> navigator.navigate(PENDING_TRANSACTION_STATUS_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.AuthorizedTransactionStatusRoute -> navigator.navigate(AUTHORIZED_TRANSACTION_STATUS_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.UncompletedTransactionStatusRoute -> navigator.navigate(UNCOMPLETED_TRANSACTION_STATUS_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.FinishedTransactionStatusRoute -> navigator.navigate(FINISHED_TRANSACTION_STATUS_SCREEN, args.transfer)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.FailedTransactionStatusRoute -> navigator.navigate(FAILED_TRANSACTION_STATUS_SCREEN, args.mobileTransactionId)
                is TelmedexPaymentContract.TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute -> navigator.navigate(ABORTED_TRANSACTION_STATUS_SCREEN, args.mobileTransactionId)
            }
        }
    }

    // Handles string actions; an action matching none of the four branches is dropped. Guests
    // reach this method only with LOGIN, because nextScreen sends them to login for any other
    // action.
    private fun handleRouteAction(routeAction: RouteAction, context: Context?) {
        when {
            // The flag stops a second INCOMPLETE_DATA_SCREEN from being pushed while the first one
            // is in the flow.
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
            // A TOKEN_EXPIRED argument is logged as a logout with the token-expired option before
            // the redirect. Any other argument logs nothing.
            routeAction.action == "LOGIN" -> {
                if ("TOKEN_EXPIRED" == routeAction.args){
                    firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED, CLMFirebase.Parameters.LOGOUT_OPTION, CLMFirebase.LogoutOption.TOKEN_EXPIRED.value)
                }
                val navScreen = navigator.currentScreen()

                // The redirect is skipped when login or enrollment is already on top, so no second
                // login screen is pushed over either of them.
                if (navScreen != LOGIN_SCREEN && navScreen != ENROLL_SCREEN) {
                    navigateToLogin()
                }
            }
        }
    }

    // The public counterpart of the no-argument navigateAfterSplash.
    fun routeAfterSplash() {
        when {
            userUseCase.isLogged() -> {
                navigator.navigate(HOME_SCREEN)
            }
            else -> navigator.navigate(LOGIN_SCREEN)
        }
    }

    // After sign-in the navigator is restarted, and restartNavigator also resets the
    // incomplete-data flag and the activity intent.
    fun routeAfterLogin() {
        restartNavigator()
    }

    // Syncs the menu view with the top screen. The first currentScreen() call is only a probe: an
    // EmptyStackException means no screen is on the stack yet.
    private fun toggleMenu() {
        try {
            navigator.currentScreen()
        } catch (e: EmptyStackException) {
            // Nothing on the stack yet: start from home or login
            when {
                // setActive(0) marks the first bottom item, which is the home entry in both the
                // signed-in and the guest bottom arrays. A guest is sent to LOGIN_SCREEN without
                // any change to the menu.
                userUseCase.isLogged() -> {
                    showMenu()
                    navigator.navigate(HOME_SCREEN)
                    injector.instance<MenuContract.View>().setActive(0)
                }
                else -> navigator.navigate(LOGIN_SCREEN)
            }
            // The fallback returns here, so the menuVisible check below runs only when the probe
            // succeeded.
            return
        }
        // Each TelmedexScreen carries menuVisible, which is false unless its declaration passes
        // true.
        with(navigator.currentScreen().menuVisible) {
            when {
                this -> showMenu()
                else -> hideMenu()
            }
        }
    }

    // The menu view is fetched from the injector on every call, so whichever MenuContract.View is
    // bound at that moment is the one used.
    private fun showMenu() {
        injector.instance<MenuContract.View>().show()
    }

    private fun hideMenu() {
        injector.instance<MenuContract.View>().hide()
    }

    // Deep link handling. Detail links push the list screen before the details screen:
    // CouponDetailsRoute opens COUPON_SCREEN and then COUPON_DETAILS_SCREEN with couponId, and
    // OfferConditionsRoute stacks three screens. Only the offers list, rewards list, news list and
    // rewards wishlist links check login and send guests to navigateToLogin; the rest navigate for
    // anyone. A URI route that matches no branch does nothing.
    private fun navigateAfterUri(args: Serializable?) {

        when {
            args is UriRoutes.EmailConfirmationRoute -> {
                navigator.navigate(STATUS_EMAIL_CONFIRMATION_SCREEN, args.token)
                toggleMenu()
            }
            args is UriRoutes.ResetPasswordRoute -> {
                // The reset token is wrapped in a TelmedexForgotPasswordTransfer marked with the
                // EMAIL direction.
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
                // The walkthrough link leads to LOGIN_SCREEN, not to WALKTHROUGHT.
                navigator.navigate(LOGIN_SCREEN)
                toggleMenu()
            }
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
            args is UriRoutes.OffersListRoute -> {
                if (userUseCase.isLogged()) {
                    navigator.navigate(OFFER_SCREEN)
                    // This branch and the wishlist branch call showMenu directly instead of
                    // toggleMenu. OFFER_SCREEN and REWARD_SCREEN_FROM_MENU_TAB_WISHLIST both have
                    // menuVisible true, so the outcome is the same.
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
            // Three screens are pushed, and the offer code is passed to both the details screen
            // and the conditions screen.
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
            // The register link reopens the splash screen with args.id as its argument.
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

    // Sets menu visibility before each navigation. nextScreen's toggleMenu then recomputes it from
    // the new screen, so for the contact route, whose CONTACT_SCREEN has menuVisible true, the
    // menu ends up shown.
    private fun navigateAfterQuickEnroll(args: Serializable?) {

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
            // The login route goes through navigateToLogin and so sets FLAG_SECURE, while the
            // walkthrough route above opens LOGIN_SCREEN with plain navigate.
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
    private fun navigateFromMoreScreen(args: Serializable?) {
        when {
            args is TelmedexMoreRoutes -> {
                when {
                    // Log in goes through navigateToLogin and then restartNavigator. Log out below
                    // opens LOGIN_SCREEN with plain navigate before the restart, so only log in
                    // sets FLAG_SECURE.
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

    // Called only by routeToHomeScreen.
    private fun navigateAfterSplash() {
        when {
            userUseCase.isLogged() -> {
                navigator.navigate(HOME_SCREEN)
            }
            else -> navigator.navigate(LOGIN_SCREEN)
        }
    }

    // Only TelmedexHomeScreenRoute args are handled. Object routes are matched by equality, and
    // routes that carry data are matched with is, which smart-casts args so fields such as code or
    // transactionId can be read.
    private fun navigateAfterHome(args: Serializable?) {
        when (args) {
            is TelmedexHomeContract.TelmedexHomeScreenRoute -> {
                when (args) {
                    TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToLoginRoute -> {
                        navigateToLogin()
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
                    // The rewards route from home opens REWARD_SCREEN_FROM_MENU, not
                    // REWARD_SCREEN.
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
                        navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
                    }
                }
            }
        }
    }

    // A signed-in user goes home whatever the args are. A guest goes to login only on
    // TelmedexSplashWalkthroughRoute. Any other guest arg leaves the splash on top, and
    // nextScreen's toggleMenu then hides the menu because SPLASH_SCREEN has menuVisible false.
    private fun navigateAfterSplash(args: Serializable?) {
        when {
            userUseCase.isLogged() -> navigator.navigate(HOME_SCREEN)
            args is TelmedexSplashContract.TelmedexSplashScreenRoutes && args == TelmedexSplashContract.TelmedexSplashScreenRoutes.TelmedexSplashWalkthroughRoute -> navigator.navigate(LOGIN_SCREEN)
        }
    }

    // Args that are not a WalkthroughRoute are ignored. GUEST_ROUTE and HOME_ROUTE both refresh
    // the menu before going home. REGISTER_ROUTE is a class matched with is so that its transfer
    // can be read.
    private fun navigateFromWalkthrough(args: Serializable?) {
        if (args is WalkthroughContract.WalkthroughRoute)
            when (args) {
                WalkthroughContract.WalkthroughRoute.LOGIN_ROUTE -> {
                    navigateToLogin()
                }
                is WalkthroughContract.WalkthroughRoute.REGISTER_ROUTE -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
                WalkthroughContract.WalkthroughRoute.GUEST_ROUTE -> {
                    refreshMenuAndNavigateToHome()
                }
                WalkthroughContract.WalkthroughRoute.HOME_ROUTE -> refreshMenuAndNavigateToHome()
                WalkthroughContract.WalkthroughRoute.RESET_PASSWORD -> navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
            }
    }

    // refreshMenu runs before HOME_SCREEN is pushed, so the menu is rebuilt before toggleMenu
    // shows it on home.
    private fun refreshMenuAndNavigateToHome() {
        injector.instance<MenuContract.View>().refreshMenu()
        navigator.navigate(HOME_SCREEN)
    }

    // None of the three contact routes passes an argument to its screen.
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

    // Logout navigates to LOGIN_SCREEN and then restarts the navigator; the other routes open a
    // screen without arguments.
    private fun navigateFromProfile(args: Serializable?) {
        if (args is TelmedexProfileRoutes) {
            when(args) {
                TelmedexProfileLogoutRoute -> {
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

    // SearchResultRoute reopens the main location layout as LOCATION_SCREEN_SEARCH_FILTER, with
    // the SEARCH_LOCATION_TYPE value as its argument. Brand details does the same with
    // LOCATION_SCREEN_PARTNER_FILTER and PARTER_LOCATION_TYPE.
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

    // From location details the routes lead to offer details by code, to the offer list, to the
    // payment screen without arguments, or to a brand by partnerCode.
    private fun navigateAfterLocationDetails(args: Serializable?) {
        if (args is TelmedexLocationContract.TelmedexLocationRoutes) {
            when(args) {
                is TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationOfferDetailsRoute -> {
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

    // Only EnrollRoutes.LOGIN_ROUTE leads to login plus a restart. Any other arg, null included,
    // opens HOME_SCREEN.
    private fun navigateAfterSetNewPassword(args: Serializable?) {
        when {
            args is TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE -> {
                navigator.navigate(LOGIN_SCREEN)
                restartNavigator()
            }
            else -> navigator.navigate(HOME_SCREEN)
        }
    }

    // Every arg not matched by a branch, null included, is taken as a completed login: the menu is
    // refreshed and HOME_SCREEN opens with true as its argument. A new route emitted by
    // LOGIN_SCREEN or LOGIN_FORGOT_PASSWORD_SCREEN needs its own branch here, or it will land on
    // home.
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
                navigator.navigate(LOGIN_SCREEN)
                restartNavigator()
            }
            is TelmedexLoginContract.TelmedexLoginRoutes.TelmedexLoginToStatusEmailConfirmationRoute -> {
                // The current screen is popped first, and then the status screen is pushed in its
                // place with the token.
                navigator.popBackstack()
                navigator.navigate(STATUS_EMAIL_CONFIRMATION_SCREEN, args.token)   
            }
            else -> {
                injector.instance<MenuContract.View>().refreshMenu()
                navigator.navigate(HOME_SCREEN, true)
            }
        }
    }

    // Uses the same fallback as navigateAfterLogin: anything other than the two routes refreshes
    // the menu and goes home.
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

    // Unlike navigateAfterLogin there is no fallback here, so an unmatched arg does nothing.
    private fun navigateAfterLoginVerifyMobileScreen(args: Serializable?) {
        when (args) {
            is LOGIN_AGAIN_ROUTE -> navigator.navigate(LOGIN_AGAIN_SCREEN, args.loginDataJson)
            is ENROLL_ROUTE -> navigator.navigate(ENROLL_SCREEN, args.loginDataJson)
            is CONTACT_US_ROUTE -> navigator.navigate(CONTACT_SCREEN)
        }
    }

    // Only HOME_ROUTE navigates: it opens HOME_SCREEN with true as the argument, without a menu
    // refresh.
    private fun navigateAfterBiometricScreen(args: Serializable?) {
        when (args) {
            is WalkthroughContract.WalkthroughRoute.HOME_ROUTE -> {
                navigator.navigate(HOME_SCREEN, true)
            }
        }
    }

    // Enrollment-to-home refreshes the menu the way a completed login does. LOGIN_ROUTE goes
    // through navigateToLogin without restartNavigator, and the privacy policy route opens
    // WEB_COMPONENT_SCREEN with POLICY.
    private fun navigateAfterEnrollment(args: Serializable?) {
        when (args) {
            is TelmedexEnrollContract.EnrollRoutes.TelmedexEnrollmentToHomeRoute -> {
                injector.instance<MenuContract.View>().refreshMenu()
                navigator.navigate(HOME_SCREEN, true)
                
            }
            is TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE -> {
                navigateToLogin()
            }
            is TelmedexEnrollContract.EnrollRoutes.LOGIN_BIOMETRIC_ROUTE -> {
                navigator.navigate(LOGIN_BIOMETRIC_SCREEN, args.loginDataJson)
            }
            is TelmedexEnrollContract.EnrollRoutes.ENROLL_PRIVACY_POLICY_ROUTE -> {
                navigator.navigate(WEB_COMPONENT_SCREEN, TelmedexWebComponentContract.WebComponentRoutes.POLICY)
            }
        }
    }

    // The list's TelmedexTransactionDetailsRoute passes id and the search's route passes
    // transactionId, and both open the same details screen.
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

    // TelmedexCardDetailsRoute opens the same PAYMENT_CARD_DETAILS_SCREEN as the payment flow's
    // EnrolledCardRoute, also keyed by mopId.
    private fun navigateAfterTransactionDetails(args: Serializable?){
        when(args){
            is TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionContactRoute -> {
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

    // Unmatched args, including null, are dropped.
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

    // Any non-null arg is forwarded unchanged to a new WEB_COMPONENT_SCREEN; null navigates
    // nowhere.
    private fun navigateToWebComponentScreen(args: Serializable?) {
        args?.let {
            navigator.navigate(WEB_COMPONENT_SCREEN, it)
        }
    }

    // Only the login route is an object compared by equality; every other branch uses is. Offer
    // and news details and their search variants all open OFFER_DETAILS_SCREEN, reading id or
    // offerCode depending on the route.
    private fun navigateAfterOffers(args: Serializable?) {
        if (args is TelmedexOffersRoutes) {
            when (args) {
                TelmedexOffersListToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexOffersListToRegisterRoute -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
                is TelmedexOffersToOfferDetailsRoute -> {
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
                    navigator.navigate(BRANDS_DETAILS_SCREEN, args.partnerCode)
                }
                is TelmedexOffersToResetPasswordRoute -> {
                    navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
                }
            }
        }
    }

    // Both login routes clear the flag here and again in restartNavigator. The home route leaves
    // isUncompletedDataVisible true, so later UNCOMPLETED_DATA actions are ignored until a
    // restart.
    private fun navigateAfterIncompleteData(args: Serializable?) {
        if (args is TelmedexMemberRoutes) {
            when (args) {
                TelmedexIncompleteProfileToLoginRoute, TelmedexFillIncompleteProfileToLoginRoute -> {
                    isUncompletedDataVisible = false
                    navigator.navigate(LOGIN_SCREEN)
                    restartNavigator()
                }
                TelmedexIncompleteProfileToFillIncompleteProfileRoute -> {
                    navigator.navigate(FILL_INCOMPLETE_DATA_SCREEN)
                }
                TelmedexFillIncompleteProfileToHomeRoute -> {
                    // toggleMenu runs here and then again in nextScreen; HOME_SCREEN has
                    // menuVisible true both times.
                    navigator.navigate(HOME_SCREEN)
                    toggleMenu()
                }
            }
        }
    }

    // The reward list, wishlist and search screens share this handler. Detail routes carry
    // rewardCode, and the search result route carries the query.
    private fun navigateFromRewards(args: Serializable?) {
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

    // TelmedexRewardMoreDetailsRoute pushes another REWARD_DETAILS_SCREEN on top of the current
    // one, keyed by code. The login route also restarts the navigator.
    private fun navigateFromRewardDetails(args: Serializable?) {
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

    // BasketChangeAddressRoute opens EDIT_PROFILE_SCREEN. The checkout address route opens
    // ADDRESS_CHANGE_SCREEN with MATERIAL_REWARD.ordinal, an Int that shifts if
    // TelmedexAddressRoute's constants are reordered.
    private fun navigateFromBasket(args: Serializable?) {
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

    // The login route goes through navigateToLogin with no restart; the walkthrough route opens
    // LOGIN_SCREEN and restarts.
    private fun navigateFromCardScreen(args: Serializable?) {
        if (args is TelmedexCardRoutes) {
            when (args) {
                TelmedexCardLoginRoute -> navigateToLogin()
                is TelmedexCardRegisterRoute -> navigator.navigate(ENROLL_SCREEN, args.transfer)
                TelmedexCardToWalkthroughtRoute -> {
                    navigator.navigate(LOGIN_SCREEN)
                    restartNavigator()
                }
            }
        }
    }

    // The sign-up route opens LOGIN_SCREEN with plain navigate, without FLAG_SECURE.
    private fun navigateFromCouponScreen(args: Serializable?) {
        if (args is TelmedexCouponRoutes) {
            when (args) {
                is TelmedexCouponDetailsRoute -> navigator.navigate(COUPON_DETAILS_SCREEN, args.couponId)
                is TelmedexSignUpRoute -> navigator.navigate(LOGIN_SCREEN)
            }
        }
    }

    // TelmedexCardViewRouteWithoutBackstack pops the top two entries and opens nothing. Offer
    // routes are checked separately afterwards, so the conditions and brand routes work from
    // coupon details too.
    private fun navigateFromCouponDetailsScreen(args: Serializable?) {
        when (args) {
            is TelmedexCouponRoutes.TelmedexCardViewRouteWithoutBackstack -> {
                navigator.popBackstack()
                navigator.popBackstack()
            }

        }

        if (args is TelmedexOffersRoutes) {

            when (args) {
                is TelmedexOffersRoutes.TelmedexOfferDetailsToConditionsApplyRoute -> navigator.navigate(
                    OFFERS_CONDITIONS_APPLY_SCREEN,
                    args.appliedConditions
                )

                is TelmedexOffersRoutes.TelmedexOffersPartnerRoute -> navigator.navigate(
                    BRANDS_DETAILS_SCREEN,
                    args.partnerCode
                )
            }
        }
    }

    // Message details from the board read args.id, and from search they read args.messageId. The
    // search route is an object compared by equality.
    private fun navigateFromMessageBoard(args: Serializable?) {
        if (args is TelmedexMessageBoardRoute) {
            when (args) {
                is TelmedexMessageDetailsRoute -> navigator.navigate(
                    MESSAGE_DETAILS_SCREEN,
                    args.id
                )

                is TelmedexSearchMessageToDetailsRoute -> navigator.navigate(
                    MESSAGE_DETAILS_SCREEN,
                    args.messageId
                )

                TelmedexMessageSearchRoute -> navigator.navigate(MESSAGE_BOARD_SEARCH_SCREEN)

                is TelmedexSearchMessageSearchResultRoute -> navigator.navigate(
                    MESSAGE_BOARD_SEARCH_RESULT_SCREEN,
                    args.query
                )
            }
        }
    }

    // Leave and remove both open the ManageFamilyDialogScreen layout with a transfer, but through
    // two different screen objects; only FAMILY_LEAVE_MEMBER_SCREEN gets the extra pop in
    // previousScreen. TransactionRoute opens TRANSACTIONS_SCREEN with args.id.
    private fun navigateFromFamilyList(args: Serializable?) {
        if (args is FamilyRoute) {
            when (args) {
                is FamilyRoute.AccountDetailRoute -> navigator.navigate(
                    FAMILY_MEMBER_DETAILS_SCREEN,
                    args.id
                )

                is FamilyRoute.LeaveRoute -> navigator.navigate(
                    FAMILY_LEAVE_MEMBER_SCREEN,
                    args.transfer
                )

                is FamilyRoute.RemoveMemberRoute -> navigator.navigate(
                    FAMILY_REMOVE_MEMBER_SCREEN,
                    args.transfer
                )

                is FamilyRoute.MemberRoute -> navigator.navigate(FAMILY_INVITE_MEMBER_SCREEN)

                is FamilyRoute.ReceivedInvitationDetailsRoute -> navigator.navigate(
                    FAMILY_RECEIVED_INVITATION_DETAILS_SCREEN,
                    args.id
                )

                is FamilyRoute.SentInvitationDetailsRoute -> navigator.navigate(
                    FAMILY_SENT_INVITATION_DETAILS_SCREEN,
                    args.id
                )

                is FamilyRoute.TransactionRoute -> navigator.navigate(
                    TRANSACTIONS_SCREEN,
                    args.id
                )
            }
        }
    }

    // Each OTP route forwards its transfer unchanged to the matching screen.
    private fun navigateAfterOtp(args: Serializable?) {
        if (args is TelmedexOtpScreenRoute) {
            when (args) {
                is TelmedexOtpVerificationCodeRoute -> navigator.navigate(
                    OTP_VERIFICATION_SCREEN,
                    args.transfer
                )

                is TelmedexOtpVerificationSuccessRoute -> navigator.navigate(
                    OTP_VERIFICATION_SUCCESS_SCREEN,
                    args.transfer
                )

                is TelmedexOtpVerificationWrongCodeRoute -> navigator.navigate(
                    OTP_VERIFICATION_WRONG_CODE_SCREEN,
                    args.transfer
                )

                is TelmedexOtpTooManyVerificationRoute -> navigator.navigate(
                    OTP_VERIFICATION_TOO_MANY_VERIFICATION_SCREEN,
                    args.transfer
                )
            }
        }
    }

    // Changing the language leads to HOME_SCREEN.
    private fun navigateAfterSettings(args: Serializable?) {
        when (args) {
            is TelmedexSettingsRoute.PREFERENCES_ROUTE -> navigator.navigate(PREFERENCES_SCREEN)
            is TelmedexSettingsRoute.ChangeLanguageRoute -> navigator.navigate(HOME_SCREEN)
            is TelmedexSettingsRoute.DeleteAccountRoute -> navigator.navigate(DELETE_ACCOUNT_SCREEN)
        }
    }

    private fun navigateAfterMyAccount(args: Serializable?) {

        // Branch order matters. Each field route must come before the catch-all `is
        // TelmedexMyAccountRoute` branch, or that branch would swallow it. Anything that is neither
        // an account nor a member route, including null, reaches the else branch.
        when (args) {
            is TelmedexMyAccountRoute.FULLNAME_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.FULLNAME_ROUTE
            )

            is TelmedexMyAccountRoute.GENDER_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.GENDER_ROUTE
            )

            is TelmedexMyAccountRoute.BIRTHDAY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.BIRTHDAY_ROUTE
            )

            is TelmedexMyAccountRoute.SALUTION_TYPE_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.SALUTION_TYPE_ROUTE
            )

            is TelmedexMyAccountRoute.NATIONALITY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.NATIONALITY_ROUTE
            )

            is TelmedexMyAccountRoute.CURRENCY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.CURRENCY_ROUTE
            )

            is TelmedexMyAccountRoute.PHONE_NUMBER_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.PHONE_NUMBER_ROUTE
            )

            is TelmedexMyAccountRoute.EMPLOYEEID_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.EMPLOYEEID_ROUTE
            )

            is TelmedexMyAccountRoute.ADDRESSES_ROUTE -> navigator.navigate(ADDRESS_SELECT_SCREEN)
            is TelmedexMyAccountRoute.CHANGE_PASSWORD_ROUTE -> navigator.navigate(CHANGE_PASSWORD_SCREEN)
            is TelmedexMyAccountRoute.CHANGE_EMAIL_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.CHANGE_EMAIL_ROUTE
            )

            is TelmedexMyAccountRoute.SETTINGS_ROUTE -> navigator.navigate(SETTINGS_SCREEN)

            is TelmedexMyAccountRoute.COUNTRY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.COUNTRY_ROUTE
            )

            // Other account routes are ignored
            is TelmedexMyAccountRoute -> Unit

            is TelmedexMemberRoutes -> {
                // Member routes from the account screen and the email-confirmation screens.
                when (args) {
                    // Both routes take the user to LOGIN_SCREEN and restart the navigator.
                    TelmedexMemberRoutes.TelmedexMyAccountToWalkthroughRoute,
                    TelmedexMemberRoutes.TelmedexEditCustomerToLoginRoute -> {
                        navigator.navigate(LOGIN_SCREEN)
                        restartNavigator()
                    }
                    TelmedexMemberRoutes.TelmedexMyAccountToHomeRoute -> navigator.navigate(
                        HOME_SCREEN
                    )
                    TelmedexMemberRoutes.TelmedexMyAccountToSuccessSentEmailConfirmationRoute -> navigator.navigate(
                        SUCCESS_SENT_EMAIL_CONFIRMATION_SCREEN
                    )
                    TelmedexMemberRoutes.TelmedexMyAccountToErrorSentEmailConfirmationRoute -> navigator.navigate(
                        FAILED_SENT_EMAIL_CONFIRMATION_SCREEN
                    )
                    // Opens the same screen as the previous branch; the EXCEEDED string argument
                    // is the only difference.
                    TelmedexMemberRoutes.TelmedexMyAccountToErrorSentEmailExceededConfirmationRoute -> navigator.navigate(
                        FAILED_SENT_EMAIL_CONFIRMATION_SCREEN,
                        "EXCEEDED"
                    )
                    TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToSuccessEmailConfirmationRoute -> navigator.navigate(
                        SUCCESS_EMAIL_CONFIRMATION_SCREEN
                    )
                    is TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToLoginRoute -> navigator.navigate(
                        LOGIN_SCREEN,
                        args.token
                    )
                    is TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToFailedEmailConfirmationRoute -> navigator.navigate(
                        FAILED_EMAIL_CONFIRMATION_SCREEN,
                        args.token
                    )
                    // Success and failure of email confirmation both return to the account screen.
                    TelmedexMemberRoutes.TelmedexSuccessEmailConfirmationToMyAccountRoute,
                    TelmedexMemberRoutes.TelmedexFailedEmailConfirmationToMyAccountRoute,
                    -> {
                        navigator.navigate(
                            CUSTOMER_DETAILS_SCREEN
                        )
                    }
                    TelmedexMemberRoutes.TelmedexEditCustomerToConfirmationSuccessEmployeeIdRoute -> {
                        navigator.navigate(
                            EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN
                        )
                    }
                    TelmedexMemberRoutes.TelmedexEditCustomerToConfirmationFailedEmployeeIdRoute -> {
                        navigator.navigate(
                            EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN
                        )
                    }
                }
            }
            else -> {
                // args goes through unchanged, so a null or unrecognised arg still opens
                // EDIT_CUSTOMER_SCREEN.
                navigator.navigate(EDIT_CUSTOMER_SCREEN, args)
            }

        }
    }

    // AddRoute and EditRoute open the same details screen, EditRoute with the address id.
    // BasketSummaryRoute pops the address screen before opening the basket summary.
    private fun navigateAfterAddressSelect(args: Serializable?) {
        if (args is AddressContract.AddressRoute) {
            when (args) {
                is AddressContract.AddressRoute.AddRoute -> navigator.navigate(
                    ADDRESS_DETAILS_SCREEN
                )
                is AddressContract.AddressRoute.DeleteRoute -> navigator.navigate(
                    ADDRESS_DELETE_SCREEN,
                    args.id
                )
                is AddressContract.AddressRoute.EditRoute -> navigator.navigate(
                    ADDRESS_DETAILS_SCREEN,
                    args.id
                )
                is AddressContract.AddressRoute.BasketSummaryRoute -> {
                    navigator.popBackstack()
                    navigator.navigate(
                        BASKET_SUMMARY_SCREEN
                    )
                }
            }
        }
    }

    // Only the logout route navigates: it opens LOGIN_SCREEN and then calls restartNavigator.
    private fun navigateAfterTac(args: Serializable?) {
        when (args) {
            is TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRoutes.TelmedexTermsAndConditionsToLogoutRoute -> {
                navigator.navigate(LOGIN_SCREEN)
                restartNavigator()
            }
        }
    }

    // Login, the two search routes and the two filter routes are objects matched by equality; the
    // rest use is to read partnerCode, transfer or query.
    private fun navigateAfterBrands(args: Serializable?) {
        if (args is TelmedexBrandsContract.TelmedexBrandsRoutes) {
            when (args) {
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsRoutes -> navigator.navigate(
                    BRANDS_DETAILS_SCREEN, args.partnerCode
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsSearchRoute -> navigator.navigate(
                    BRANDS_ALL_SEARCH_SCREEN
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchAllBrandsToBrandDetailsRoute -> navigator.navigate(
                    BRANDS_DETAILS_SCREEN, args.partnerCode
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsSearchRoute -> navigator.navigate(
                    BRANDS_FOLLOWED_SEARCH_SCREEN
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsToBrandDetailsRoute -> navigator.navigate(
                    BRANDS_DETAILS_SCREEN, args.partnerCode
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchAllBrandsSearchResultRoute -> navigator.navigate(
                    BRANDS_ALL_SEARCH_RESULT_SCREEN, args.query
                )
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsSearchResultRoute -> navigator.navigate(
                    BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN, args.query
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsFilterRoute -> navigator.navigate(
                    BRANDS_ALL_FILTER_SCREEN
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsFilterRoute -> navigator.navigate(
                    BRANDS_FOLLOWED_FILTER_SCREEN
                )
            }
        }
    }

    // Sets FLAG_SECURE only when an activity is present, then opens LOGIN_SCREEN. The flag is
    // cleared again at the start of the next nextScreen call.
    private fun navigateToLogin() {
        val activity: AppCompatActivity? = injector.instance<ActivityWrapper>().activity
        // Keep the login screen out of screenshots and recent-apps previews
        if (activity != null) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        navigator.navigate(LOGIN_SCREEN)
    }

    // The locations route reopens the main location layout as LOCATION_SCREEN_PARTNER_FILTER with
    // PARTER_LOCATION_TYPE's value. Login and register behave as they do on the brands list.
    private fun navigateAfterBrandsDetails(args: Serializable?) {
        if (args is TelmedexBrandsContract.TelmedexBrandsRoutes) {
            when (args) {
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsToLocationsRoutes -> navigator.navigate(
                    LOCATION_SCREEN_PARTNER_FILTER,
                    TelmedexLocationContract.LocationScreenType.PARTER_LOCATION_TYPE.value
                )
                TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
            }
        }
    }

    // Only a String arg is forwarded to LOTTERY_DETAILS_SCREEN; any other type, or null, is
    // ignored.
    private fun navigateAfterLotteries(args: Serializable?) {
        if (args is String) {
            navigator.navigate(LOTTERY_DETAILS_SCREEN, args)
        }
    }

    // LOGIN_ROUTE and the walkthrough route both restart the navigator, but only LOGIN_ROUTE goes
    // through navigateToLogin and sets FLAG_SECURE.
    private fun navigateAfterLotteryDetails(args: Serializable?) {
        if (args is TelmedexLotteryContract.LotteryDetailsRoutes) {
            when (args) {
                TelmedexLotteryContract.LotteryDetailsRoutes.LOGIN_ROUTE -> {
                    navigateToLogin()
                    restartNavigator()
                }
                is TelmedexLotteryContract.LotteryDetailsRoutes.REGISTER_ROUTE -> {
                    navigator.navigate(ENROLL_SCREEN, args.transfer)
                }
                is TelmedexLotteryContract.LotteryDetailsRoutes.TelmedexLotteryEnterCodeRoute -> {
                    navigator.navigate(LOTTERIES_ENTER_CODE_SCREEN, args.lotteryId)
                }
                TelmedexLotteryContract.LotteryDetailsRoutes.TelmedexLotteryDetailsToWalkthroughRoute -> {
                    navigator.navigate(LOGIN_SCREEN)
                    restartNavigator()
                }
            }
        }
    }

    // Only TelmedexSurveyDetailsRoute navigates, passing its code.
    private fun navigateAfterSurvey(args: Serializable?) {
        if (args is TelmedexContentContract.TelmedexSurveyRoutes.TelmedexSurveyDetailsRoute) {
            navigator.navigate(SURVEY_DETAILS_SCREEN, args.code)
        }
    }
}
