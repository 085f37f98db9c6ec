/*
 * Drives the More menu screen. On start it logs a screen event and asks the view model to refresh.
 * Each state it receives either signals a logout, which leads away, or is passed to the view to
 * render. Login and register taps open a bottom panel of sign-in methods whose kind is kept in
 * route until the user picks email, Facebook, Google or cancel, and that choice logs a start event
 * and then navigates or asks the view model to sign in. Success results from tier loading and
 * social sign-in trigger follow-up loads or the register screen.
 */
package com.talronor.clm.mobile.telmedex.more.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreRoutes
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreViewModel
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract.TelmedexMoreViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.MoreScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

class TelmedexMorePresenter(
    val view: TelmedexMoreContract.TelmedexMoreView,
    viewModel: TelmedexMoreViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexMoreViewState, TelmedexMoreViewModel>(viewModel, uiEventHandler),
    TelmedexMoreContract.TelmedexMorePresenter,
    BottomAuthMethodPanel.OnBottomAuthPanelListener,
    BottomAuthMethodPanel.OnBottomAuthPanelInstoreListener {

    /**
     * Which panel is open; set just before it is shown and cleared by each panel button.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(MoreScreen::class.simpleName)
        // The refresh runs on every start, so returning to the screen reloads its data.
        viewModel.refreshOnViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(MoreScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMoreViewState) {
        // logouted is cleared on the state object itself before routing, so the same state
        // delivered again does not route a second time; nothing is rendered on logout.
        if (state.logouted) {
            state.logouted = false
            router.nextScreen(TelmedexMoreRoutes.TelmedexMoreLogoutRoute)
            return
        }
        // The prize-draw flag is read when the menu list is prepared, so it goes in first.
        view.getPrizeDrawsEnabledParameter(state)
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // A tier success chains to loading the next tier, and a social login success refreshes as
        // a screen start does. Incomplete social enrollment data opens registration with the
        // social response carried over.
        when (successResult) {
            is TelmedexMoreContract.GetTierSuccessResult -> viewModel.getNextTier()
            is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> viewModel.refreshOnViewStart()
            is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData ->
                router.nextScreen(
                    TelmedexMoreRoutes.TelmedexMoreRegisterRoute(
                        WalkthroughContract.RegisterTransferData(successResult.incompleteSocialResponse)
                    )
                )
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun toMyAccountDetails() {
        // Button events are named after the screen class, for example MoreScreen.myAccountButton.
        analytics.logButtonClickEvent("${MoreScreen::class.simpleName}.myAccountButton")
        router.nextScreen(TelmedexMoreRoutes.TelmedexMyAccountRoute)
    }

    override fun openLoginDialog() {
        analytics.logButtonClickEvent("${MoreScreen::class.simpleName}.loginButton")
        // route must be set before the panel opens, because the panel's buttons read it to tell
        // login from registration.
        route = BottomAuthMethodPanel.Route.LOGIN
        // The login panel shows Facebook and Google only when the feature enables them, and never
        // shows Twitter or the in-store option.
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled,
                    isInstoreVisible = false
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_login)
            )
        )
    }

    override fun openRegisterDialog() {
        analytics.logButtonClickEvent("${MoreScreen::class.simpleName}.registerButton")
        route = BottomAuthMethodPanel.Route.REGISTER
        // Here the presenter is passed a second time, after the title; it also implements
        // OnBottomAuthPanelInstoreListener, and isInstoreVisible is left at its config default.
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_register),
                this
            )
        )
    }

    /**
     * The value comes from the view model's customer language and may be null.
     */
    override fun getDeviceLanguageCode(): String? = viewModel.getCustomerLanguage()

    /**
     * Offline, the transactions row leads to the stored transactions.
     */
    override fun showTransactionsWithoutInternet() {
        router.nextScreen(TelmedexMoreRoutes.TelmedexMoreToTransactionsRoute)
    }

    override fun showVirtualCards() {
        analytics.logButtonClickEvent("${MoreScreen::class.simpleName}.virtualCardButton")
        router.nextScreen(TelmedexMoreRoutes.TelmedexMoreVirtualCardRoute)
    }

    override fun onEmailButtonPressed() {
        // A press with no open panel, such as after cancel or after a previous button, finds route
        // null and throws IllegalArgumentException.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${MoreScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexMoreRoutes.TelmedexMoreLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${MoreScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexMoreRoutes.TelmedexMoreRegisterRoute())
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        // Clearing route makes each panel choice usable only once, and the next panel open sets it
        // again.
        route = null
    }

    override fun onFacebookButtonPressed() {
        // The start event is logged first, and then the sign-in is handed to the view model.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.FACEBOOK)
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.FACEBOOK)
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    override fun onGoogleButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Both panels are configured with Twitter hidden, so there is nothing to handle.
     */
    override fun onTwitterButtonPressed() {}

    /**
     * Cancel only forgets the route and logs nothing.
     */
    override fun onCancelButtonPressed() {
        route = null
    }

    override fun onInstoreButtonPressed() {
        // Logs an in-store sign-up start and opens the reset-password route; route is neither read
        // nor cleared here.
        viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.INSTORE)
        router.nextScreen(TelmedexMoreRoutes.TelmedexMoreResetPasswordRoute)
    }
}
