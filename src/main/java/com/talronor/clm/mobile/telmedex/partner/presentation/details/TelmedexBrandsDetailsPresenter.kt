/*
 * Drives a brand details screen: it renders each view state, logs an analytics event for each
 * button, and moves to the locations, login or register screens. A private route field links two
 * dialogs. Pressing login or register stores LOGIN or REGISTER and then opens the auth-method
 * panel. The panel's email, Facebook, Google and cancel callbacks read that field, act on it and
 * set it back to null. Social login success refreshes the view model, while incomplete social
 * enrollment data is passed on to the register route. ON_START and ON_STOP log when the screen is
 * shown and hidden.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsPresenter
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsViewModel
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexWebsiteUtils
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.SignupOption
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.StandardEvents
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics.ClmAnalyticsContentType.BRAND
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialEnrollResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialLoginResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomLoginOrRegisterPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.RegisterTransferData

import io.reactivex.rxkotlin.addTo

/**
 * viewModel and uiEventHandler are plain constructor parameters handed to BasePresenter, so the
 * viewModel used in the methods below comes from the base class.
 */
class TelmedexBrandsDetailsPresenter(
    val router: Router,
    val navigator: Navigator<NavigationScreen>,
    val view: TelmedexBrandDetailsView,
    viewModel: TelmedexBrandDetailsViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: UiEventHandler,
    val uiEventResolver: UiEventResolver,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexBrandDetailsViewState, TelmedexBrandDetailsViewModel>(
    viewModel, uiEventHandler
), TelmedexBrandDetailsPresenter, BottomAuthMethodPanel.OnBottomAuthPanelListener,
    BottomLoginOrRegisterPanel.OnBottomLoginOrRegisterPanelListener {

    /**
     * Remembers which auth flow the user picked until the auth-method panel answers; null means no
     * flow is pending. Each panel callback clears it after use, so a choice from one dialog never
     * carries into the next.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    init {
        // The subscription is added to the base class's disposables so it is released with them.
        // The dependent location filter is created before navigating with this partner's code, and
        // onStart clears it again when this screen starts.
        view.onLocationButtonClick()
            .subscribe {
                // The item id is the nested class's simple name plus a suffix, for example
                // "BrandsDetailsScreen.locationButton"; the other button events follow the same
                // pattern.
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.locationButton")
                viewModel.createDependentLocationFilter()
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsToLocationsRoutes(viewModel.getPartnerCode()))
            }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName)
        // Undoes the filter created by the location click, so coming back from the locations
        // screen starts without it.
        viewModel.clearDependentLocationFilter()
    }

    /**
     * Every new view state from the base class goes straight to the view.
     */
    override fun onViewStateChanged(state: TelmedexBrandDetailsViewState) = view.render(state)

    /**
     * Only the two social results are handled here; every other SuccessResult falls through to
     * BasePresenter.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is SocialLoginResult.SocialLoginSuccess -> {
                viewModel.refreshAfterSocialLogin()
            }
            is SocialEnrollResult.SocialEnrollIncompleteData -> {
                // The incomplete social response travels inside RegisterTransferData. The email
                // register path, by contrast, opens the same route with no data.
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute(RegisterTransferData(successResult.incompleteSocialResponse)))
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun onClosePressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.closeButton")
        router.previousScreen()
    }

    override fun onFollowPressed() {
        // Unlike the other click events, this one also carries the partner code and the BRAND
        // content type.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.followBrandButton", viewModel.getPartnerCode(), BRAND)
        viewModel.onFollowPartnerClick()
    }

    override fun onWebsiteClicked(link: String) {
        // Blank or whitespace-only links are ignored, so no browser is opened for them.
        if (link.isNotBlank()) {
            TelmedexWebsiteUtils.openWebsite(link, view.getContext())
        }
    }

    override fun showSignUpDialog() {
        // Passing this presenter as the listener routes the panel's login and register presses
        // back to the two methods below.
        navigator.showCLMDialog(BottomLoginOrRegisterPanel.getInstance(this))
    }

    override fun onLoginButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.loginButton")
        // The route must be set before the panel opens, because the panel's method callbacks
        // choose their action from it. Twitter is always hidden, and Facebook and Google follow
        // the feature flags.
        route = BottomAuthMethodPanel.Route.LOGIN
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                listener = this@TelmedexBrandsDetailsPresenter,
                config = BottomAuthMethodPanel.BottomAuthPanelConfig(isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled, isTwitterVisible = false, isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled),
                title = view.getContext().getString(R.string.labels_cma_menu_more_guest_login),
            )
        )
    }

    override fun onRegisterButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.registerButton")
        // Same panel as login, but REGISTER sends the method callbacks to the enroll and sign-up
        // paths.
        route = BottomAuthMethodPanel.Route.REGISTER
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                listener = this@TelmedexBrandsDetailsPresenter,
                config = BottomAuthMethodPanel.BottomAuthPanelConfig(isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled, isTwitterVisible = false, isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled),
                title = view.getContext().getString(R.string.labels_cma_menu_more_guest_register)
            )
        )
    }

    override fun onEmailButtonPressed() {
        // A null route, such as a second callback arriving after the route was cleared, throws
        // IllegalArgumentException and skips the reset below.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                // The Firebase start event is logged before navigating, so the login or signup
                // start is recorded even if the next screen is left at once.
                viewModel.logFirebaseAuthEvent(StandardEvents.LOGIN_START, SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(StandardEvents.SIGNUP_START, SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToRegisterRoute())
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        // The route is cleared only after a successful branch, so the next panel must be opened by
        // another login or register press.
        route = null
    }

    override fun onFacebookButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
                viewModel.logFirebaseAuthEvent(StandardEvents.LOGIN_START, SignupOption.FACEBOOK)
                // Facebook login and enroll run inside the view model, and their outcome returns
                // through handleSuccessEvent rather than through navigation here.
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
                viewModel.logFirebaseAuthEvent(StandardEvents.SIGNUP_START, SignupOption.FACEBOOK)
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * The panel config always sets isTwitterVisible to false, so this callback leaves route
     * untouched.
     */
    override fun onTwitterButtonPressed() {
        //do nothing
    }

    override fun onGoogleButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
                viewModel.logFirebaseAuthEvent(StandardEvents.LOGIN_START, SignupOption.GOOGLE)
                // Google follows the same pattern as Facebook: the view model performs the login
                // or enroll, and the result arrives later as a SuccessResult.
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
                viewModel.logFirebaseAuthEvent(StandardEvents.SIGNUP_START, SignupOption.GOOGLE)
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Unlike the method callbacks, cancel accepts a null route: it logs nothing in that case and
     * still resets the field.
     */
    override fun onCancelButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            BottomAuthMethodPanel.Route.REGISTER -> analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            else -> {}
        }
        route = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with the show event logged in onStart, using the same screen id.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.BrandsDetailsScreen::class.simpleName)
    }
}
