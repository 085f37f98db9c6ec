/*
 * Drives the lottery details screen. It wires the close and enter-code clicks to routing with
 * analytics, logs screen show and hide on start and stop, and renders every view state. For a
 * logged-out user it first shows a login-or-register panel. The panel's choice is kept in `route`,
 * and the auth-method panel that follows reads it to decide whether email, Facebook or Google
 * means login or enroll. Social results coming back decide the next step: a successful login
 * refreshes the view model, and an incomplete enroll opens registration with the partial data.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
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
 * The presenter passes itself as the listener to both bottom panels, so their button callbacks
 * come back to the methods below.
 */
class TelmedexLotteryDetailsPresenter(
    val router: Architecture.Router,
    val view: TelmedexLotteryContract.TelmedexLotteryDetailsView,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: TelmedexLotteryContract.TelmedexLotteryDetailsViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexLotteryContract.TelmedexLotteryDetailsViewState, TelmedexLotteryContract.TelmedexLotteryDetailsViewModel>(
    viewModel,
    uiEventHandler
), TelmedexLotteryContract.TelmedexLotteryDetailsPresenter, BottomAuthMethodPanel.OnBottomAuthPanelListener, BottomLoginOrRegisterPanel.OnBottomLoginOrRegisterPanelListener{

    /**
     * Set only while false, so it moves from false to true once and stays there. The
     * login-or-register panel therefore appears at most once per presenter instance.
     */
    private var shouldShowBottomDialog : Boolean = false
    /**
     * Written by onLoginButtonPressed or onRegisterButtonPressed and cleared after each
     * auth-method choice. Email, Facebook and Google taps throw if no choice has been made first.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    /**
     * Subscriptions are added to the base presenter's `disposables`, so they are released together
     * with the presenter and not kept alive by the view.
     */
    init {
        view.setCollapsedToolbar()

        view.rightActionImageClicks().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LotteryDetailsScreen::class.simpleName}.closeButton")
            router.previousScreen()
        }.addTo(disposables)

        // The current `lotteryId` is read at click time and carried into the enter-code route.
        view.enterCodeButtonClicks().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LotteryDetailsScreen::class.simpleName}.enterCodeButton")
            router.nextScreen(TelmedexLotteryContract.LotteryDetailsRoutes.TelmedexLotteryEnterCodeRoute(viewModel.lotteryId))
        }.addTo(disposables)

    }

    /**
     * Runs only when this presenter is registered as a lifecycle observer. It pairs with onStop,
     * which logs a hide for the same id and content type.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LotteryDetailsScreen::class.simpleName, viewModel.lotteryId, ClmAnalytics.ClmAnalyticsContentType.LOTTERY)
    }

    /**
     * Example: the first state has isLogged=false, so the panel is shown and the flag becomes
     * true. The next state is also logged out, but nothing is shown this time. If the first state
     * is logged in, the flag stays false and the panel can still show later.
     */
    override fun onViewStateChanged(state: TelmedexLotteryContract.TelmedexLotteryDetailsViewState) {
        if (shouldShowLoginOrRegisterDialog(state.isLogged)){
                navigator.showCLMDialog(BottomLoginOrRegisterPanel.getInstance(this))
                shouldShowBottomDialog = !shouldShowBottomDialog
        }
        view.render(state)
    }

    private fun shouldShowLoginOrRegisterDialog(isLogged : Boolean) : Boolean = !isLogged && !shouldShowBottomDialog

    /**
     * Only social login success and incomplete social enroll are handled here. Every other result
     * goes to the base presenter.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        if (successResult is SocialResultContract.SocialLoginResult.SocialLoginSuccess) {
            viewModel.refreshAfterSocialLogin()
        } else if (successResult is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
            router.nextScreen(TelmedexLotteryContract.LotteryDetailsRoutes.REGISTER_ROUTE(WalkthroughContract.RegisterTransferData(successResult.incompleteSocialResponse)))
        }else
            super.handleSuccessEvent(successResult)
    }

    override fun onLoginButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.loginButton")
        route = BottomAuthMethodPanel.Route.LOGIN

        // Twitter is always hidden, while Facebook and Google follow the feature switches. The
        // register path builds the same config.
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                )
            )
        )
    }

    override fun onRegisterButtonPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.registerButton")
        route = BottomAuthMethodPanel.Route.REGISTER
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                )
            )
        )
    }

    override fun onTwitterButtonPressed() {
        // Intentionally left empty
    }

    override fun onEmailButtonPressed() {
        // LOGIN logs a login start and opens the email login screen. REGISTER logs a signup start
        // and opens registration with no transfer data. A null route throws before the reset below
        // runs.
        when(route){
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexLotteryContract.LotteryDetailsRoutes.LOGIN_ROUTE)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
                router.nextScreen(TelmedexLotteryContract.LotteryDetailsRoutes.REGISTER_ROUTE())
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        // After the reset, a second tap without picking login or register again lands in the
        // throwing branch.
        route = null

    }

    override fun onFacebookButtonPressed() {
        // Same route split as email, but authentication is handed to the view model's Facebook
        // login or enroll instead of being routed.
        when(route){
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.FACEBOOK)
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.FACEBOOK)
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    override fun onGoogleButtonPressed() {
        // Same split again, this time to the view model's Google login or enroll.
        when(route){
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
                viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.GOOGLE)
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Unlike the other choices, a null route is allowed here. It just skips the close-button log.
     */
    override fun onCancelButtonPressed() {
        when(route){
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            }
            BottomAuthMethodPanel.Route.REGISTER ->{
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OffersAndNewsScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            }
            else -> {}
        }
        route = null

       // Every cancel ends on the walkthrough route, whichever route was chosen before.
       router.nextScreen(TelmedexLotteryContract.LotteryDetailsRoutes.TelmedexLotteryDetailsToWalkthroughRoute)
    }

    /**
     * Matches the show event from onStart, using the same screen name, lottery id and content
     * type.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LotteryDetailsScreen::class.simpleName, viewModel.lotteryId, ClmAnalytics.ClmAnalyticsContentType.LOTTERY)
    }

}
