/*
 * Presenter for a quick-enrollment screen. In init it subscribes to the view's close and action
 * streams, and on each start it logs the screen, asks the view model for customer info and renders
 * the current state. Success and error results set viewModel.state.type and call the matching
 * render method, and that type later decides what the action button does. Before the bottom auth
 * panel is shown, the login-or-register choice is stored in viewModel.state.route; the panel
 * callbacks read it, start the email, Facebook or Google flow, then clear it.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.quick

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollQuickView
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollQuickViewModel
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollQuickViewState
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentAccountClosedSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentAccountClosedWithContinueSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentBlockedSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentLoggedSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentLoginSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentRetryError
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexQuickEnrollmentType
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.QuickEnrollRoutes
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel.Route
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.rxkotlin.addTo

/**
 * Also passed as the listener to BottomAuthMethodPanel.getInstance, so presses inside that panel
 * come back to the on...ButtonPressed methods below.
 */
class TelmedexEnrollQuickPresenter(
    private val view: TelmedexEnrollQuickView,
    viewModel: TelmedexEnrollQuickViewModel,
    private val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexEnrollQuickViewState, TelmedexEnrollQuickViewModel>(
    viewModel, uiEventHandler
), TelmedexEnrollContract.TelmedexEnrollQuickPresenter, BottomAuthMethodPanel.OnBottomAuthPanelListener {

    /**
     * Both subscriptions are made once, at construction, and added to the inherited disposables
     * rather than being set up again on each start.
     */
    init {
        // Close shares onContinue with onBackPressed, so where it leads depends only on the login
        // flags in the state, not on which view is shown.
        view.onClosePressed()
            .subscribe {
                logButtonClick("closeButton")
                onContinue()
            }.addTo(disposables)

        view.onActionPressed()
            .subscribe {
                // The branch follows the type last stored by handleSuccessEvent or
                // handleErrorEvent, so the same button opens a panel, continues, enrolls, contacts
                // support or retries, matching the view last rendered.
                when (viewModel.state.type) {
                    TelmedexQuickEnrollmentType.ClosedAccountView -> {
                        logButtonClick("joinNowButton")
                        // The route must be stored before the panel opens, because every panel
                        // callback returns at once when route is null.
                        setBottomRoute(BottomAuthMethodPanel.Route.REGISTER)
                        // Twitter is always hidden here, while Facebook and Google visibility
                        // follow the social media feature flags.
                        navigator.showCLMDialog(
                            BottomAuthMethodPanel.getInstance(
                                this@TelmedexEnrollQuickPresenter,
                                BottomAuthMethodPanel.BottomAuthPanelConfig(
                                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                                    isTwitterVisible = false,
                                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                                ),
                                view.getContext().getString(R.string.labels_cma_menu_more_guest_register)
                            )
                        )
                    }
                    // Same panel as the closed-account branch, but with LOGIN as the route and the
                    // guest login label as its title.
                    TelmedexQuickEnrollmentType.LoginView -> {
                        logButtonClick("logInButton")
                        setBottomRoute(BottomAuthMethodPanel.Route.LOGIN)
                        navigator.showCLMDialog(
                            BottomAuthMethodPanel.getInstance(
                                this@TelmedexEnrollQuickPresenter,
                                BottomAuthMethodPanel.BottomAuthPanelConfig(
                                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                                    isTwitterVisible = false,
                                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                                ),
                                view.getContext().getString(R.string.labels_cma_menu_more_guest_login)
                            )
                        )
                    }
                    // Both types share the continue behaviour used by close and back.
                    TelmedexQuickEnrollmentType.ClosedAccountWithContinueView,
                    TelmedexQuickEnrollmentType.LoggedView -> {
                        logButtonClick("continueButton")
                        onContinue()
                    }
                    TelmedexQuickEnrollmentType.SuccessView -> {
                        logButtonClick("completeEnrollmentButton")
                        // When the details are null nothing happens, but handleSuccessEvent only
                        // sets SuccessView after checking they are non-null.
                        viewModel.state.customerQuickEnrollDetails?.let {
                            router.nextScreen(
                                QuickEnrollRoutes.QuickEnrollRouteEnroll(
                                    it
                                )
                            )
                        }
                    }
                    TelmedexQuickEnrollmentType.BlockedAccountView -> {
                        logButtonClick("contactUsButton")
                        router.nextScreen(QuickEnrollRoutes.QuickEnrollmentToContactUsRoute)
                    }
                    TelmedexQuickEnrollmentType.RetryView -> {
                        logButtonClick("retryButton")
                        // Progress is shown before the retry starts; the view comes back only when
                        // a later result is rendered through one of the handle methods.
                        view.hideViewAndShowProgress()
                        viewModel.retry()
                    }
                }
            }
            .addTo(disposables)

    }

    private fun logButtonClick(itemId: String) {
        // The id is the simple class name plus the item, for example "retryButton" gives
        // "QuickEnrollmentScreen.retryButton", and a panel click gives
        // "QuickEnrollmentScreen.BottomAuthMethodPanel.loginEmailButton".
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.QuickEnrollmentScreen::class.simpleName}.$itemId")
    }

    private fun onContinue() {
        // A guest session counts as logged for this choice, so only a user with neither flag set
        // is sent to the walkthrough.
        if (viewModel.state.isLogged || viewModel.state.isLoggedAsGuest)
            router.nextScreen(QuickEnrollRoutes.QuickEnrollRouteHome)
        else
            router.nextScreen(QuickEnrollRoutes.QuickEnrollRouteWalkthrought)
    }

    /**
     * With no argument this clears the route, which each panel callback does at its end so an old
     * choice is not reused by a later press.
     */
    private fun setBottomRoute(route: Route? = null) {
        viewModel.state.route = route
    }

    /**
     * The screen-show event is logged on every start, while the matching hide event is logged on
     * every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.QuickEnrollmentScreen::class.simpleName)
        viewModel.getCustomerInfo()
        // Renders the state as it stands when the fetch is requested; later changes reach the view
        // through onViewStateChanged and the handle methods.
        view.render(viewModel.state)
    }

    override fun onViewStateChanged(state: TelmedexEnrollQuickViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Each branch stores the type before rendering, so the next action press matches the view
        // that was just drawn.
        when (successResult) {
            is TelmedexQuickEnrollmentAccountClosedSuccess -> {
                setType(TelmedexQuickEnrollmentType.ClosedAccountView)
                view.renderAccountClosedView(viewModel.state)
            }
            is TelmedexQuickEnrollmentAccountClosedWithContinueSuccess -> {
                setType(TelmedexQuickEnrollmentType.ClosedAccountWithContinueView)
                view.renderAccountClosedWithContinueView(viewModel.state)
            }
            is TelmedexQuickEnrollmentLoggedSuccess -> {
                setType(TelmedexQuickEnrollmentType.LoggedView)
                view.renderLoggedView(viewModel.state)
            }
            is TelmedexQuickEnrollmentLoginSuccess -> {
                setType(TelmedexQuickEnrollmentType.LoginView)
                view.renderLoginView(viewModel.state)
            }
            is TelmedexQuickEnrollmentBlockedSuccess -> {
                setType(TelmedexQuickEnrollmentType.BlockedAccountView)
                view.renderAccountBlockedView(viewModel.state)
            }
            is TelmedexQuickEnrollmentSuccess -> {
                // SuccessView is set only when details exist, because its action button passes
                // them to the enroll route.
                if (viewModel.state.customerQuickEnrollDetails != null) {
                    setType(TelmedexQuickEnrollmentType.SuccessView)
                    view.renderSuccessView(viewModel.state)
                } else {
                    // The missing details are recorded in Crashlytics and then shown as a plain
                    // ErrorResult, which is not a retry error and so goes to the base error
                    // handling.
                    FirebaseCrashlytics.getInstance()
                        .recordException(IllegalArgumentException("Customer Quick Details are null"))
                    handleErrorEvent(ErrorResult(IllegalArgumentException("Customer Quick Details are null")))
                }
            }
            else -> {
                // Results this screen does not know about fall through to BasePresenter.
                super.handleSuccessEvent(successResult)
            }
        }
    }

    private fun setType(type: TelmedexQuickEnrollmentType) {
        viewModel.state.type = type
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Only the retry error gets its own view; every other error goes to the base handler.
        when (errorResult) {
            is TelmedexQuickEnrollmentRetryError -> {
                setType(TelmedexQuickEnrollmentType.RetryView)
                view.renderRetryView(viewModel.state)
            }
            else -> {
                super.handleErrorEvent(errorResult)
            }
        }
    }

    /**
     * Back acts like the close button, except that no click is logged.
     */
    override fun onBackPressed() {
        onContinue()
    }

    override fun onEmailButtonPressed() {
        // This runs before the route check, so it happens even when the press is ignored for a
        // null route.
        router.setWasScreenRecreated(false)
        // With no stored route the method returns early and also skips setBottomRoute at the end.
        val route = viewModel.state.route ?: return
        // Any route other than LOGIN or REGISTER records an exception and shows a generic error
        // made from core string resources, which handleErrorEvent passes to the base handler.
        when (route) {
            Route.LOGIN -> {
                logButtonClick("${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )
                // Email login moves to the login screen, while the register branch below goes to
                // the enroll-clear route; neither starts a view model flow.
                router.nextScreen(QuickEnrollRoutes.QuickEnrollRouteLogin)
            }
            Route.REGISTER -> {
                logButtonClick("${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )
                router.nextScreen(QuickEnrollRoutes.QuickEnrollRouteEnrollClear)
            }
            else -> {
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalArgumentException("Route is not defined"))
                handleErrorEvent(
                    ErrorResult(
                        view.getContext().getString(R.string.labels_core_error_message),
                        view.getContext().getString(R.string.labels_core_error)
                    )
                )
            }
        }
        // Clears the route after any handled or unknown route, so a second press on the panel does
        // nothing.
        setBottomRoute()

    }

    override fun onFacebookButtonPressed() {
        // Unlike the email handler, the social handlers do not reset the recreated-screen flag.
        val route = viewModel.state.route ?: return
        when (route) {
            Route.LOGIN -> {
                logButtonClick("${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )
                // The Facebook flows run in the view model rather than through the router; their
                // outcome comes back as results to the handle methods.
                viewModel.performFacebookLogin()
            }
            Route.REGISTER -> {
                logButtonClick("${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )
                viewModel.performFacebookEnroll()
            }
            else -> {
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalArgumentException("Route is not defined"))
                handleErrorEvent(
                    ErrorResult(
                        view.getContext().getString(R.string.labels_core_error_message),
                        view.getContext().getString(R.string.labels_core_error)
                    )
                )
            }
        }
        setBottomRoute()
    }

    override fun onTwitterButtonPressed() {
        // not used
    }

    override fun onGoogleButtonPressed() {
        val route = viewModel.state.route ?: return
        when (route) {
            Route.LOGIN -> {
                logButtonClick("${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.GOOGLE
                )
                // The Google flows run in the view model in the same way as the Facebook ones.
                viewModel.performGoogleLogin()
            }
            Route.REGISTER -> {
                logButtonClick("${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.GOOGLE
                )
                viewModel.performGoogleEnroll()
            }
            else -> {
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalArgumentException("Route is not defined"))
                handleErrorEvent(
                    ErrorResult(
                        view.getContext().getString(R.string.labels_core_error_message),
                        view.getContext().getString(R.string.labels_core_error)
                    )
                )
            }
        }
        setBottomRoute()
    }

    /**
     * Cancel only logs which panel was closed and clears the route; it does not navigate.
     */
    override fun onCancelButtonPressed() {
        val route = viewModel.state.route ?: return
        when (route) {
            Route.LOGIN -> logButtonClick("${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
            Route.REGISTER -> logButtonClick("${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
            else -> { /* Ignore click */
            }
        }
        setBottomRoute()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with the show event in onStart, so each start and stop of the lifecycle logs one
        // event.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.QuickEnrollmentScreen::class.simpleName)
    }
}
