/*
 * Drives the home screen by passing each new view-model state to the view and turning the user's
 * taps into analytics logs, view-model calls and router navigation. Login and registration go
 * through a shared bottom panel: `showLoginDialog` or `showEnrollDialog` first stores which flow
 * was opened in `route`, and the panel's button callbacks read `route` to pick the login or
 * sign-up branch, then clear it. Lifecycle events frame the screen: ON_CREATE registers the
 * notification permission provider as a callback, ON_START logs the screen, refreshes data and may
 * request the notification permission, and ON_STOP logs the screen as hidden. The permission
 * result is written back through the view model as the push setting.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToCouponDetailsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToLoginRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToLotteryDetailsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToMyAccountRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToOfferDetailsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToOffersOrNewsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToRegisterRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToResetPasswordRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToRewardDetailsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToRewardsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToTransactionDetailsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToTransactionsRoute
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeScreenRoute.TelmedexHomeToVirtualCardsRoute
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

/**
 * Implements both panel listener interfaces and the permission listener, so it hands itself to
 * `BottomAuthMethodPanel.getInstance` and to `requestNotificationPermission` rather than building
 * separate callback objects.
 */
class TelmedexHomePresenter(
    val view: TelmedexHomeContract.TelmedexHomeView,
    viewModel: TelmedexHomeContract.TelmedexHomeViewModel,
    val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    val analytics: ClmAnalytics,
    private val socialMediaFeature: SocialMediaFeature,
    private val notificationPermissionProvider: TelmedexNotificationContract.NotificationPermissionProvider,
    val callbacksHandler: Architecture.CLMCallbacksHandler
) : BasePresenter<TelmedexHomeContract.TelmedexHomeViewState, TelmedexHomeContract.TelmedexHomeViewModel>(
    viewModel,
    uiEventHandler
), TelmedexHomeContract.TelmedexHomePresenter, BottomAuthMethodPanel.OnBottomAuthPanelListener, BottomAuthMethodPanel.OnBottomAuthPanelInstoreListener, TelmedexNotificationContract.NotificationPermissionProvider.Listener {

    /**
     * Records which panel is open, and is the only thing that tells the shared email, Facebook and
     * Google callbacks whether to log in or sign up. Null means no panel was opened from here:
     * those three callbacks throw on null, while cancel ignores it. Each of those four callbacks
     * resets it to null, so a second press without reopening a panel throws.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The provider must also implement `Architecture.CLMCallback`, or this cast fails with a
        // ClassCastException on ON_CREATE.
        callbacksHandler.addCallback(notificationPermissionProvider as Architecture.CLMCallback)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The screen name is the simple class name of `TelmedexAnalyticsItemId.HomeScreen`, so the
        // event key is "HomeScreen"; `onStop` logs the hide event with the same key.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.HomeScreen::class.simpleName)
        // Runs on every ON_START, so data is refreshed each time the screen comes back to the
        // foreground, not only on first creation.
        viewModel.refreshOnViewStart()
        // Runs on every ON_START, so a user who declined the permission is asked again each time
        // the screen starts, as long as it is still not granted.
        checkPostNotificationPermission()
    }

    /**
     * Called for each state the view model emits; the same state goes to `render` and then to
     * `getPrizeDrawsEnabledParameter`.
     */
    override fun onViewStateChanged(state: TelmedexHomeContract.TelmedexHomeViewState) {
        view.render(state)
        view.getPrizeDrawsEnabledParameter(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Handles three results here and passes every other result to the base presenter's
        // handling.
        when (successResult) {
            is TelmedexHomeContract.TelmedexUpdateDataSuccessResult -> {
                // After a data-update success, reloads the country-specific data.
                viewModel.getCountrySpecificData()
            }
            is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> {
                // A completed social login refreshes the screen the same way a start does, so it
                // shows the logged-in state.
                viewModel.refreshOnViewStart()
            }
            is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                // A social sign-up with missing fields opens the register screen, passing the
                // partial social response so the form can be pre-filled.
                router.nextScreen(
                    TelmedexHomeToRegisterRoute(
                        WalkthroughContract.RegisterTransferData(
                            successResult.incompleteSocialResponse
                        )
                    )
                )
            }
            else -> {
                super.handleSuccessEvent(successResult)
            }
        }
    }

    override fun showEnrollDialog() {
        // The event key is built as "<screen>.<button>", e.g. "HomeScreen.registerButton"; the
        // panel buttons below add the panel class name as a middle segment.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.registerButton")

        // Must be set before the panel is shown, since the panel's callbacks branch on it.
        route = BottomAuthMethodPanel.Route.REGISTER

        // Twitter is always hidden and only the register panel shows the in-store option; Facebook
        // and Google follow the social-media feature flags.
        navigator.showCLMDialog(
                BottomAuthMethodPanel.getInstance(
                        listener = this,
                        config = BottomAuthMethodPanel.BottomAuthPanelConfig(
                            isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                            isTwitterVisible = false,
                            isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled,
                            emailOptionName = view.getContext().getString(R.string.labels_cma_core_join_email_phoneNumber),
                            isInstoreVisible = true,
                            emailButtonStyle = TelmedexButtonStyles.BUTTON_INVERSE_PRIMARY
                        ),
                    title = view.getContext().getString(R.string.labels_cma_menu_more_guest_register),
                        instoreListener = this
                )
        )
    }

    override fun showLoginDialog() {
        // Same key scheme as registration, giving "HomeScreen.loginButton".
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.loginButton")

        route = BottomAuthMethodPanel.Route.LOGIN

        // Same panel as registration, but with login labels, the default email button style and no
        // in-store option.
        navigator.showCLMDialog(
                BottomAuthMethodPanel.getInstance(
                        listener = this,
                        config = BottomAuthMethodPanel.BottomAuthPanelConfig(
                            isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                            isTwitterVisible = false,
                            isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled,
                            emailOptionName = view.getContext().getString(R.string.labels_cma_core_email_phoneNumber),
                            isInstoreVisible = false
                        ),
                    title = view.getContext().getString(R.string.labels_cma_menu_more_guest_login),
                        instoreListener = this
                )
        )
    }

    override fun showVirtualCards() {
        // Logs the tap before opening the virtual cards screen.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.showCardsButton")
        router.nextScreen(args = TelmedexHomeToVirtualCardsRoute)
    }

    override fun onEmailButtonPressed() {
        // Email login opens the login screen, while email sign-up opens an empty register screen,
        // with no social data unlike the incomplete-social-enroll path.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexHomeToLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexHomeToRegisterRoute())
            }
            else -> {
                // Reached when `route` is null, e.g. after a previous button already consumed it.
                throw IllegalArgumentException("Route is not defined")
            }
        }
        route = null
    }

    /**
     * Both branches log the start event with the Facebook option, then the view model runs the
     * Facebook login or enroll flow.
     */
    override fun onFacebookButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.FACEBOOK)
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.FACEBOOK)
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Mirrors the Facebook handler with the Google option and the Google login or enroll calls.
     */
    override fun onGoogleButtonPressed() {


        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * The Twitter button is always hidden in both panel configs, so this callback has nothing to
     * do.
     */
    override fun onTwitterButtonPressed() {
        // Not needed
    }

    /**
     * Closing the panel only logs which panel was closed; a null `route` is allowed here and logs
     * nothing.
     */
    override fun onCancelButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            }
            else -> Unit
        }
        route = null
    }

    /**
     * A null lottery code throws instead of navigating, so callers must pass a code.
     */
    override fun onLotteryClicked(code: String?) {
        code?.let {
            router.nextScreen(
                    TelmedexHomeToLotteryDetailsRoute(it)
            )
        } ?: throw IllegalArgumentException("Lottery code is null")
    }

    /**
     * A null offer code throws, so callers must pass a code.
     */
    override fun onSpecialOfferClicked(code: String?) {
        code?.let {
            router.nextScreen(
                TelmedexHomeToOfferDetailsRoute(it)
            )
        } ?: throw IllegalArgumentException("Special offer code is null")
    }

    /**
     * Logs the offer selection through the view model, then opens the offer details screen.
     */
    override fun toOfferDetails(code: String) {
        viewModel.logFirebaseSelectItemOfferEvent(code)
        router.nextScreen(args = TelmedexHomeToOfferDetailsRoute(code))
    }

    /**
     * Coupons are identified by a numeric id, unlike offers and rewards, which use string codes.
     */
    override fun toCouponDetails(id: Long) {
        viewModel.logFirebaseSelectItemCouponEvent(id)
        router.nextScreen(args = TelmedexHomeToCouponDetailsRoute(id))
    }

    /**
     * Logs the tap, then switches the destination to offers before opening the offers-or-news
     * screen.
     */
    override fun toSeeAllOffers() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.seeAllOffersButton")
        changeRoutingToOffers()
    }

    /**
     * The in-store button is shown only on the register panel, so it is always logged as a
     * sign-up. It opens the reset-password screen and leaves `route` as it is.
     */
    override fun onInstoreButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerInstoreButton")
        viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.INSTORE)
        router.nextScreen(args = TelmedexHomeToResetPasswordRoute)
    }

    /**
     * Shared by "see all offers" and "see all my offers", which differ only in their analytics
     * key.
     */
    private fun changeRoutingToOffers() {
        // Navigation waits for the view model's callback, so the offers-or-news screen opens only
        // after the offers setting is applied.
        viewModel.changeRoutingToOffers {
            afterChangeRouting()
        }
    }

    /**
     * Both the offers and the news flows end on the same route; the view-model setting applied
     * beforehand decides which list it shows.
     */
    private fun afterChangeRouting() {
        router.nextScreen(args = TelmedexHomeToOffersOrNewsRoute)
    }

    override fun toSeeAllMyOffers() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.seeAllMyOffersButton")
        changeRoutingToOffers()
    }

    override fun toSeeAllNews() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.seeAllNewsButton")
        // Same pattern as offers: the view model applies the news setting, then the callback opens
        // the shared route.
        viewModel.changeRoutingToNews {
            afterChangeRouting()
        }
    }

    /**
     * News items open through the offer details route, using the news code as the offer code.
     */
    override fun toNewsDetails(code: String) {
        router.nextScreen(args = TelmedexHomeToOfferDetailsRoute(code))
    }

    override fun onSeeAllTransactionsClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.seeAllTransactionsButton")
        router.nextScreen(args = TelmedexHomeToTransactionsRoute)
    }

    /**
     * Opens details for one transaction, identified by its numeric id.
     */
    override fun toTransactionDetails(transactionId: Long) {
        router.nextScreen(args = TelmedexHomeToTransactionDetailsRoute(transactionId))
    }

    /**
     * Logs the reward selection through the view model before opening the reward details screen.
     */
    override fun toRewardDetails(code: String) {
        viewModel.logFirebaseSelectItemRewardEvent(code)
        router.nextScreen(args = TelmedexHomeToRewardDetailsRoute(code))
    }

    override fun toSeeAllRewards() {
        // Logs the tap, then opens the full rewards list.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.HomeScreen::class.simpleName}.seeAllRewardsButton")
        router.nextScreen(args = TelmedexHomeToRewardsRoute)
    }

    override fun toMyAccountDetails() {
        router.nextScreen(TelmedexHomeToMyAccountRoute)
    }

    private fun checkPostNotificationPermission() {
        // The runtime notification permission exists only from Android 13 (API 33, TIRAMISU); on
        // older versions nothing is requested and the push setting is not changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !notificationPermissionProvider.isNotificationPermissionGranted()
        ) {
            // Passes this presenter as the listener, so the result arrives in
            // `onNotificationPermissionGranted` or `onNotificationPermissionDenied`.
            notificationPermissionProvider.requestNotificationPermission(this)
        }
    }

    override fun onNotificationPermissionGranted() {
        // Stores the granted permission as push enabled.
        viewModel.editPushPermission(isEnabled = true)
    }

    override fun onNotificationPermissionDenied() {
        // A denial turns the push setting off.
        viewModel.editPushPermission(isEnabled = false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the same "HomeScreen" key as the show event logged in `onStart`, so each show event
        // has a matching hide event.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.HomeScreen::class.simpleName)
    }
}
