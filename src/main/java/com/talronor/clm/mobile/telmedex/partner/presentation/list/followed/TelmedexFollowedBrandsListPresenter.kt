/*
 * Drives the followed-brands list screen: it renders each view state the base presenter hands it,
 * sends brand taps to details, forwards follow clicks to the view model, logs analytics and runs
 * the guest login and register flow through a bottom auth panel. The panel flow has two steps.
 * onLoginClicked or onRegisterClicked stores a Route and shows the panel with this presenter as
 * its listener. A panel button callback then reads that Route to pick login or enroll, and clears
 * it. handleSuccessEvent refreshes the view model after a social login success, or forwards
 * incomplete social enrollment data to registration.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.list.followed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsRoutes
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsViewModel
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsListView
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.SignupOption.EMAIL_MOBILE
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.SignupOption.FACEBOOK
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.SignupOption.GOOGLE
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.StandardEvents.LOGIN_START
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.StandardEvents.SIGNUP_START
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics.ClmAnalyticsContentType
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialLoginResult.SocialLoginSuccess
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel.BottomAuthPanelConfig
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel.Route
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.RegisterTransferData

/**
 * viewModel and uiEventHandler go straight to BasePresenter, and the methods below reach the view
 * model through the inherited viewModel property.
 */
class TelmedexFollowedBrandsListPresenter(
    val view: TelmedexFollowedBrandsListView,
    private val router: Router,
    val navigator: Navigator<NavigationScreen>,
    private val analytics: ClmAnalytics,
    viewModel: TelmedexBrandsViewModel,
    uiEventHandler: UiEventHandler,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexBrandsViewState, TelmedexBrandsViewModel>(viewModel, uiEventHandler),
    TelmedexBrandsContract.TelmedexFollowedBrandsListPresenter,
    BottomAuthMethodPanel.OnBottomAuthPanelListener {

    /**
     * Only onLoginClicked and onRegisterClicked set this, and each panel button handler clears it
     * to null, so a value lasts for one panel interaction. Null means no panel opened here is
     * waiting for a choice.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    /**
     * Paired with onStop, both use the same screen name so show and hide events match.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexBrandsViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Success results not handled here fall through to BasePresenter's default handling.
        when (successResult) {
            is SocialLoginSuccess -> viewModel.refreshAfterSocialLogin()
            is SocialEnrollIncompleteData -> router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute(
                RegisterTransferData(successResult.incompleteSocialResponse)))
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun toBrandDetails(partnerCode: String) {
        router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsDetailsRoutes(partnerCode))
    }

    override fun followBrand(partnerCode: String) {
        // The analytics id is the screen class's simple name plus a suffix, for example
        // "FollowedBrandsScreen.unFollowBrandButton". partnerCode is passed as the item with the
        // BRAND content type, and the click is logged before the code goes to
        // onFollowPartnerClick.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.unFollowBrandButton", partnerCode, ClmAnalyticsContentType.BRAND)
        viewModel.onFollowPartnerClick(partnerCode)
    }

    override fun onRegisterClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.registerButton")
        // This must be set before the panel is shown, because the panel calls back into this
        // presenter and every button handler branches on it.
        route = Route.REGISTER
        // Facebook and Google are shown only when SocialMediaFeature enables them, and Twitter is
        // always hidden. The panel title is a string resource read through the view's context.
        navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(
            this,
            BottomAuthPanelConfig(
                isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                isTwitterVisible = false,
                isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
            ),
            view.getContext().getString(R.string.labels_cma_menu_more_guest_register)
        ))
    }

    override fun onEmailButtonPressed() {
        // A null route throws IllegalArgumentException, so this callback relies on onLoginClicked
        // or onRegisterClicked having opened the panel first. LOGIN opens the login screen and
        // REGISTER opens registration without transfer data. Each branch first logs a button click
        // and a Firebase auth-start event with EMAIL_MOBILE.
        when (route) {
            Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                viewModel.logFirebaseAuthEvent(LOGIN_START, EMAIL_MOBILE)
                router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute)
            }
            Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(SIGNUP_START, EMAIL_MOBILE)
                router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute())
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        // The route is cleared once handled, so a later callback with no new panel opening falls
        // into the throwing branch instead of reusing the old choice.
        route = null
    }

    override fun onLoginClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.loginButton")
        route = Route.LOGIN
        // This shows the same panel config as onRegisterClicked and differs only in the title
        // string resource.
        navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthPanelConfig(
                        isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                        isTwitterVisible = false,
                        isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_login)
        ))
    }

    override fun onFacebookButtonPressed() {
        // LOGIN starts performFacebookLogin with a LOGIN_START event, and REGISTER starts
        // performFacebookEnroll with SIGNUP_START. A null route throws, the same as the email
        // handler.
        when (route) {
            Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
                viewModel.logFirebaseAuthEvent(LOGIN_START, FACEBOOK)
                viewModel.performFacebookLogin()
            }
            Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
                viewModel.logFirebaseAuthEvent(SIGNUP_START, FACEBOOK)
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    override fun onGoogleButtonPressed() {
        // This mirrors the Facebook handler with the GOOGLE option, calling performGoogleLogin or
        // performGoogleEnroll.
        when (route) {
            Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
                viewModel.logFirebaseAuthEvent(LOGIN_START, GOOGLE)
                viewModel.performGoogleLogin()
            }
            Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
                viewModel.logFirebaseAuthEvent(SIGNUP_START, GOOGLE)
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    override fun onTwitterButtonPressed() {
    }

    override fun onCancelButtonPressed() {
        // Cancel only logs which panel was closed. Unlike the other buttons, a null route is
        // ignored here instead of throwing, and the route is then cleared.
        when (route) {
            Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            }
            Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            }
            else -> {}
        }
        route = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // This uses the same screen name string as onStart, so the hide event pairs with the show
        // event.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FollowedBrandsScreen::class.simpleName)
    }
}
