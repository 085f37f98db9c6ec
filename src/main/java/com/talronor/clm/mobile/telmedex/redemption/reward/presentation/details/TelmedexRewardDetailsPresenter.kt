/*
 * Presents the reward details screen by forwarding view clicks to the view model or the router,
 * logging an analytics event for most of them, and pushing each new view model state to the view
 * through onViewStateChanged. Guests who try to add to the basket get a login-or-register panel,
 * and their choice there is stored in route. The auth-method panel callbacks then read route to
 * pick login or enrollment for email, Facebook or Google, and clear it afterwards. Social results
 * come back through handleSuccessEvent, while lifecycle callbacks log screen show and hide events
 * and reload comments on each start.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRoutes
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.util.TelmedexDynamicPriceplanDialog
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
import io.reactivex.rxkotlin.addTo

/**
 * Implements both bottom panel listener interfaces so it can pass itself to
 * BottomLoginOrRegisterPanel and BottomAuthMethodPanel and receive their button callbacks.
 */
class TelmedexRewardDetailsPresenter(
    val view: TelmedexRewardContract.TelmedexRewardDetailsView,
    viewModel: TelmedexRewardContract.TelmedexRewardDetailsViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val socialMediaFeature: SocialMediaFeature,
) : BasePresenter<TelmedexRewardContract.TelmedexRewardDetailsViewState, TelmedexRewardContract.TelmedexRewardDetailsViewModel>(
    viewModel,
    uiEventHandler
), TelmedexRewardContract.TelmedexRewardDetailsPresenter, BottomLoginOrRegisterPanel.OnBottomLoginOrRegisterPanelListener,
    BottomAuthMethodPanel.OnBottomAuthPanelListener {

    init {
        // The close-icon subscription is added to the inherited disposables container rather than
        // kept in a field; each emission logs the close click and then goes back one screen.
        view.rightActionImageClicks().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.closeButton")
            router.previousScreen()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName)
        // Runs on every ON_START, not only the first, so comments are reloaded each time the
        // screen returns to the foreground, for example after coming back from the comment route.
        viewModel.refreshComments()
    }

    /**
     * Holds the choice made in the login-or-register panel until an auth-method button is pressed.
     * The email, Facebook and Google handlers each reset it to null, and they throw
     * IllegalArgumentException if it is still null when they run.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    override fun addCommentClicked(reward: TelmedexRewardDataContract.TelmedexReward) {
        router.nextScreen(TelmedexRewardRoutes.TelmedexRewardCommentRoute(reward.code))
    }

    override fun onAddToCard() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.addToBasketButton")
        // The price plan is checked before login, so a guest with no active plan is asked to pick
        // a plan and sees the login panel only after one is chosen.
        if (viewModel.state.activePricePlan == null) {
            view.renderCheckPricePlan()
        } else {
            if(viewModel.state.isLogged){
                viewModel.addToBasket()
            } else {
                showBottomLoginOrRegisterPanel()
            }
        }
    }

    override fun onChangePricePlanClicked(pricePlan: TelmedexRewardDataContract.TelmedexPricePlan) {
        viewModel.onChangePricePlanClicked(pricePlan)
    }

    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.addToWishlistButton",
            rewardCode,
            ClmAnalytics.ClmAnalyticsContentType.WISHLIST)
        // The click is logged before the login check, so guest taps are counted too; guests get an
        // error popup and the view model is not called.
        if (viewModel.userIsLogged()) viewModel.onAddToWishlistClicked(rewardCode, addToWishlist)
        else showNoWishlistForGuestError()
    }

    override fun onPartnerClicked(partnerCode: String) {
        router.nextScreen(TelmedexRewardRoutes.TelmedexRewardPartnerRoute(partnerCode))
    }

    override fun showPriceplanDialog(instance: TelmedexDynamicPriceplanDialog) {
        navigator.showCLMDialog(instance)

    }

    override fun updateCustomerDynamicPricePlanPresets(rewardCode: String, pricePlanCode: String, price: Double, points: Long) {
        viewModel.onUpdatePricePlan(rewardCode, pricePlanCode, price, points)
    }

    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardDetailsViewState) {
        view.render(state)
    }

    override fun toRewardOnMoreForYouDetails(code: String) {
        router.nextScreen(TelmedexRewardRoutes.TelmedexRewardMoreDetailsRoute(code))
    }

    // Empty string when no partner matches the code
    override fun getPartnerLogoId(partnerCode: String?): String =
        viewModel.state.partners.find { it.code == partnerCode }?.let { it.logoSflId.toString() } ?: ""

    private fun showBottomLoginOrRegisterPanel() {
        // Passing this as the listener routes the panel's login and register buttons back to
        // onLoginButtonPressed and onRegisterButtonPressed below.
        navigator.showCLMDialog(BottomLoginOrRegisterPanel.getInstance(this))
    }

    override fun onLoginButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.loginButton")
        route = BottomAuthMethodPanel.Route.LOGIN
        // Facebook and Google visibility come from the feature flags at the moment of the tap,
        // while Twitter is always hidden in the config.
        val showFacebook = socialMediaFeature.isFacebookSocialMediaEnabled
        val showGoogle = socialMediaFeature.isGoogleSocialMediaEnabled
        navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(this,
            BottomAuthMethodPanel.BottomAuthPanelConfig(
                isFacebookVisible = showFacebook,
                isTwitterVisible = false,
                isGoogleVisible = showGoogle
            )
        ))
    }

    override fun onRegisterButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.registerButton")
        // Same flow as onLoginButtonPressed; only the stored route and the logged event differ.
        route = BottomAuthMethodPanel.Route.REGISTER
        val showFacebook = socialMediaFeature.isFacebookSocialMediaEnabled
        val showGoogle = socialMediaFeature.isGoogleSocialMediaEnabled
        navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(this,
            BottomAuthMethodPanel.BottomAuthPanelConfig(
                isFacebookVisible = showFacebook,
                isTwitterVisible = false,
                isGoogleVisible = showGoogle
            )
        ))
    }

    override fun onEmailButtonPressed() {
        // For example, pressing register and then email logs registerEmailButton and SIGNUP_START
        // with EMAIL_MOBILE, then opens REGISTER_ROUTE.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexRewardRoutes.TelmedexRewardDetailsToLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                // Opens registration with no transfer data, unlike handleSuccessEvent, which
                // passes the incomplete social response into the same route.
                router.nextScreen(TelmedexRewardRoutes.REGISTER_ROUTE())
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        // Clearing here means a second email tap without a new login or register choice reaches
        // the throwing else branch.
        route = null
    }

    override fun onFacebookButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.FACEBOOK)
                // Only starts the flow. A successful result is expected back through
                // handleSuccessEvent, which then refreshes the screen.
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.FACEBOOK)
                // If the enrollment lacks data, handleSuccessEvent sends the user to registration
                // with the partial response.
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    override fun onGoogleButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.GOOGLE)
                // Mirrors the Facebook branch, with GOOGLE as the signup option and the Google
                // login and enroll calls.
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Left as a no-op because the panel config always sets isTwitterVisible to false.
     */
    override fun onTwitterButtonPressed() = Unit

    override fun onCancelButtonPressed() {
        // Unlike the other panel handlers, a null route is accepted here and simply logs nothing,
        // so cancelling never throws.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            }
            else -> Unit
        }
        route = null
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only these two social result types are handled here. A successful login refreshes state
        // in place, an enrollment with incomplete data moves to registration, and every other
        // result goes to the base presenter.
        if(successResult is SocialResultContract.SocialLoginResult.SocialLoginSuccess) {
            viewModel.refreshAfterSocialLogin()
        } else if(successResult is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
            router.nextScreen(TelmedexRewardRoutes.REGISTER_ROUTE(WalkthroughContract.RegisterTransferData(successResult.incompleteSocialResponse)))
        } else {
            super.handleSuccessEvent(successResult)
        }
    }

    private fun showNoWishlistForGuestError() {
        // Shows the guest wishlist message as an error-style popup through the UI event resolver,
        // without any navigation.
        uiEventResolver.showPopup(0, R.string.labels_wishlist_guest_error_description, Architecture.UiEventResolver.Style.ERROR)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with the show event logged in onStart under the same screen name, so each start
        // should be matched by one stop.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName)
    }
}
