/*
 * Drives the screen listing all brands: it renders each view state, opens brand details, follows
 * brands and leads a guest through login or registration. Screen show and hide analytics follow
 * the lifecycle, and every button click is logged under the nested AllBrandsScreen class's simple
 * name. The sign-up flow runs in order: showSignUpDialog opens the login-or-register panel, its
 * login or register button sets the route and opens the auth-method panel, and that panel's email,
 * Facebook, Google or cancel button then reads and clears the route. Social results come back
 * through handleSuccessEvent, which either refreshes the view model or moves to registration.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.list.all

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomLoginOrRegisterPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

/**
 * The presenter passes itself to both bottom panels as their listener, so every panel button press
 * returns to one of the override methods below.
 */
class TelmedexAllBrandsListPresenter(
    val view: TelmedexBrandsContract.TelmedexAllBrandsListView,
    private val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    viewModel: TelmedexBrandsContract.TelmedexBrandsViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexBrandsContract.TelmedexBrandsViewState, TelmedexBrandsContract.TelmedexBrandsViewModel>(viewModel, uiEventHandler),
    TelmedexBrandsContract.TelmedexAllBrandsListPresenter,
    BottomAuthMethodPanel.OnBottomAuthPanelListener,
    BottomLoginOrRegisterPanel.OnBottomLoginOrRegisterPanelListener {

    /**
     * Set only by onLoginButtonPressed or onRegisterButtonPressed, and cleared to null after any
     * auth-method button. While it is null, the email, Facebook and Google handlers throw
     * IllegalArgumentException, and cancel logs nothing.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    /**
     * The show event fires on every ON_START and the hide event on every ON_STOP, so each
     * show is paired with one hide.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Kotlin's simpleName of the nested class yields "AllBrandsScreen", and the same string
        // prefixes every button id logged below.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName)
    }

    /**
     * Each state change hands the whole state to the view, which redraws from it alone.
     */
    override fun onViewStateChanged(state: TelmedexBrandsContract.TelmedexBrandsViewState) {
        view.render(state)
    }

    /**
     * Social login success only asks the view model to refresh. Incomplete enroll data moves to
     * registration and carries the incomplete social response in the transfer data. Every other
     * result falls through to BasePresenter.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> {
                viewModel.refreshAfterSocialLogin()
            }
            is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                router.nextScreen(
                    TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute(
                        WalkthroughContract.RegisterTransferData(
                            successResult.incompleteSocialResponse
                        )
                    )
                )
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun toBrandDetails(partnerCode: String) {
        // The partner code is the only data passed to the details route.
        router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsRoutes(partnerCode))
    }

    override fun followBrand(partnerCode: String) {
        // Logged as "AllBrandsScreen.followBrandButton" with the partner code as the item and
        // BRAND as the content type, before the view model acts on the click.
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.followBrandButton",
            partnerCode,
            ClmAnalytics.ClmAnalyticsContentType.BRAND
        )

        viewModel.onFollowPartnerClick(partnerCode)
    }

    override fun showSignUpDialog() {
        // Passing this as the listener makes the panel's login and register buttons call
        // onLoginButtonPressed and onRegisterButtonPressed here.
        navigator.showCLMDialog(BottomLoginOrRegisterPanel.getInstance(this))
    }

    override fun onLoginButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.loginButton")

        // The route must be stored before the auth panel appears, because that panel's button
        // callbacks carry no flow of their own and read it from this field.
        route = BottomAuthMethodPanel.Route.LOGIN
        val title = view.getContext().getString(R.string.labels_cma_menu_more_guest_login)
        val socialFacebookEnabled = socialMediaFeature.isFacebookSocialMediaEnabled
        val socialGoogleEnabled = socialMediaFeature.isGoogleSocialMediaEnabled
        // The login and register flows build the same config, and only its second and fourth
        // arguments come from the social feature flags. The title and the stored route are the
        // only differences between the two flows.
        val config = BottomAuthMethodPanel.BottomAuthPanelConfig(false, socialFacebookEnabled, false, socialGoogleEnabled, false, "", false, null)
        navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(this, config, title))
    }

    override fun onRegisterButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.registerButton")

        route = BottomAuthMethodPanel.Route.REGISTER
        val title = view.getContext().getString(R.string.labels_cma_menu_more_guest_register)
        val socialFacebookEnabled = socialMediaFeature.isFacebookSocialMediaEnabled
        val socialGoogleEnabled = socialMediaFeature.isGoogleSocialMediaEnabled
        val config =
            BottomAuthMethodPanel.BottomAuthPanelConfig(false, socialFacebookEnabled, false, socialGoogleEnabled, false, "", false, null)
        navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(this, config, title))
    }

    override fun onEmailButtonPressed() {
        // Example: after onLoginButtonPressed, the email button logs
        // "AllBrandsScreen.BottomAuthMethodPanel.loginEmailButton" and LOGIN_START with
        // EMAIL_MOBILE, opens the login route, and then clears the route.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )
                // The register route is built with no transfer data here, unlike the incomplete
                // social enroll case in handleSuccessEvent.
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute())
            }
            else -> {
                // Reached when no login or register press came first, or when a second press
                // follows one that already cleared the route.
                throw IllegalArgumentException("Route is not defined")
            }
        }
        // Clearing the route means each auth panel opening serves a single choice.
        route = null
    }

    override fun onFacebookButtonPressed() {
        // The Facebook branch mirrors the email one, but it starts the social login or enroll in
        // the view model instead of navigating. The outcome arrives later through
        // handleSuccessEvent.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )
                viewModel.performFacebookEnroll()
            }
            else -> {
                throw IllegalArgumentException("Route is not defined")
            }
        }
        route = null
    }

    override fun onGoogleButtonPressed() {
        // Example: with route REGISTER, this logs
        // "AllBrandsScreen.BottomAuthMethodPanel.registerGoogleButton" and SIGNUP_START with
        // GOOGLE, then calls performGoogleEnroll. A SocialEnrollIncompleteData result would later
        // open registration.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.GOOGLE
                )
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.GOOGLE
                )
                viewModel.performGoogleEnroll()
            }
            else -> {
                throw IllegalArgumentException("Route is not defined")
            }
        }
        route = null
    }

    override fun onCancelButtonPressed() {
        // Unlike the other handlers, cancel tolerates a null route. It skips the log and still
        // clears the route.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.AllBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            }
            else -> {}
        }
        route = null
    }

    /**
     * The press is ignored: the route stays set, and nothing is logged or started.
     */
    override fun onTwitterButtonPressed() {}
}
