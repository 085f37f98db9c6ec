/*
 * Drives the walkthrough screen by linking user input, view-model state and navigation. In init it
 * subscribes to the view's login, register and guest streams; each press logs an analytics click
 * and then either routes or calls the view model. View-model state comes back through
 * onViewStateChanged, which applies a saved language, routes to the guest screen, or renders the
 * state. Bottom auth panel callbacks branch on the shared route field, log analytics and Firebase
 * auth-start events, start email navigation or social login or enroll, and then reset route.
 * Social outcomes arrive in handleSuccessEvent, and start and stop log screen show and hide.
 */
package com.talronor.clm.mobile.telmedex.walkthrough.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.settings.presentation.language.TelmedexLanguageDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract.TelmedexWalkthroughViewModel
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract.TelmedexWalkthroughViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.RegisterTransferData
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.WalkthroughRoute.GUEST_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.WalkthroughRoute.HOME_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.WalkthroughRoute.LOGIN_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.WalkthroughRoute.REGISTER_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract.WalkthroughRoute.RESET_PASSWORD
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxkotlin.addTo

class TelmedexWalkthroughPresenter(
    private val view: TelmedexWalkthroughContract.TelmedexWalkthroughView,
    viewModel: TelmedexWalkthroughContract.TelmedexWalkthroughViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val socialMediaFeature: SocialMediaFeature,
) : BasePresenter<TelmedexWalkthroughViewState, TelmedexWalkthroughViewModel>(
    viewModel, uiEventHandler
    ), TelmedexWalkthroughContract.TelmedexWalkthroughPresenter,
        BottomAuthMethodPanel.OnBottomAuthPanelListener,
        TelmedexLanguageDialog.Listener,  BottomAuthMethodPanel.OnBottomAuthPanelInstoreListener {

    /**
     * Shared by the email, Facebook, Google and cancel handlers. In the first three, any value
     * other than LOGIN or REGISTER leads to a Crashlytics record and the generic error. All four
     * set it back to NONE when they finish.
     */
    private var route = BottomAuthMethodPanel.Route.NONE

    /**
     * Subscriptions go into the base presenter's disposables, so they end when it disposes them.
     * Click names join the class simple name and a suffix, for example
     * "WalkthroughScreen.loginButton".
     */
    init {
        view.loginPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + ".loginButton")
            router.nextScreen(LOGIN_ROUTE)
        }.addTo(disposables)

        view.registerPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + ".registerButton")
            // No RegisterTransferData is passed here, unlike the social incomplete-data path in
            // handleSuccessEvent.
            router.nextScreen(REGISTER_ROUTE())
        }.addTo(disposables)
        view.visitAsGuestPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + ".visitAsAGuestButton")
            // Nothing routes here; the guest screen opens only when a state with visitAsGuest set
            // reaches onViewStateChanged.
            viewModel.visitAsGuest()
        }.addTo(disposables)
    }

    /**
     * Runs on every lifecycle start and pairs with onStop. Leaving and coming back to the screen
     * logs another show event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName)
    }

    /**
     * The branches are checked in priority order: languageSaved, then visitAsGuest, then render. A
     * state with languageSaved true and a null code does nothing at all, not even render.
     */
    override fun onViewStateChanged(state: TelmedexWalkthroughViewState) {
        if (state.languageSaved) {
            val lang = state.selectedLanguageCode
            if (lang != null) {
                // The flag is cleared on the state object before the view is updated. If the same
                // object is delivered again, it skips this branch and falls through to the later
                // checks.
                state.languageSaved = false
                view.setSelectedLang(lang)
            }
        } else if (state.visitAsGuest) {
            // A guest state is never rendered; it only navigates.
            router.nextScreen(GUEST_ROUTE)
        } else {
            view.render(state)
        }
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Unmatched result types fall through to the base presenter's handling.
        when (successResult) {
            is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> {
                router.nextScreen(HOME_ROUTE)
            }
            is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                // The incomplete social response travels with the register route as
                // RegisterTransferData.
                router.nextScreen(REGISTER_ROUTE(RegisterTransferData(successResult.incompleteSocialResponse)))
            }
            is SocialResultContract.SocialEnrollResult.SocialEnrollAlreadyConnected -> {
                val errorHeader = view.getContext().getString(R.string.labels_core_error)
                val text = view.getContext().getString(R.string.labels_walkthrough_register_social_already_taken)
                // The OK listener is empty, so the user stays on the walkthrough after the dialog.
                val dialog = TelmedexDialog.getInstance(errorHeader, text,
                    positiveListener = { },
                    positiveLabel = view.getContext().getString(R.string.dialog_ok))
                navigator.showCLMDialog(dialog)
            }
            else -> {
                super.handleSuccessEvent(successResult)
            }
        }

    }

    override fun onEmailButtonPressed() {
        // This is called before the route check, so it also runs on the error branch.
        router.setWasScreenRecreated(false)
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".loginEmailButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.EMAIL_MOBILE
                )

                router.nextScreen(LOGIN_ROUTE)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".registerEmailButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.EMAIL_MOBILE
                )

                router.nextScreen(REGISTER_ROUTE())
            }
            else -> {
                // An unexpected route is recorded as a non-fatal exception and shown as the
                // generic error. Route is still reset below.
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Route is not defined"))
                handleErrorEvent(ErrorResult(view.getContext().getString(R.string.labels_core_error_message),
                    view.getContext().getString(R.string.labels_core_error)))
            }
        }
        // Resetting here means a repeat press needs route set to LOGIN or REGISTER again.
        route = BottomAuthMethodPanel.Route.NONE
    }

    override fun onFacebookButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".loginFacebookButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.FACEBOOK
                )

                // Any move to another screen comes from the social result types handled in
                // handleSuccessEvent, not from this method.
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".registerFacebookButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.FACEBOOK
                )

                viewModel.performFacebookEnroll()
            }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Route is not defined"))
                handleErrorEvent(ErrorResult(view.getContext().getString(R.string.labels_core_error_message),
                    view.getContext().getString(R.string.labels_core_error)))
            }
        }
        // Reset happens on every branch, including the error one.
        route = BottomAuthMethodPanel.Route.NONE
    }

    override fun afterChangedLanguage() {
        // This only forwards the dialog's callback to the view model.
        viewModel.afterChangedLanguage()
    }

    override fun onTwitterButtonPressed() {
    }

    override fun onGoogleButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".loginGoogleButton")

                // Login needs the view's Context, unlike the Google enroll call below.
                viewModel.performGoogleLogin(view.getContext())
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".registerGoogleButton")
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.GOOGLE
                )

                viewModel.performGoogleEnroll()
            }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Route is not defined"))
                handleErrorEvent(ErrorResult(view.getContext().getString(R.string.labels_core_error_message),
                    view.getContext().getString(R.string.labels_core_error)))
            }
        }
        // As in the other auth handlers, route returns to NONE whatever the outcome.
        route = BottomAuthMethodPanel.Route.NONE
    }

    /**
     * Cancel only logs the close. For a NONE route it does nothing, with no error, unlike the
     * other handlers.
     */
    override fun onCancelButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".loginCloseButton")
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                            BottomAuthMethodPanel::class.simpleName + ".registerCloseButton")
            }
            else -> {
            }
        }
        route = BottomAuthMethodPanel.Route.NONE
    }

    override fun onErrorOccurredOnDoneButton() {
    }

    override fun onDoneButtonClick(language: ClmLanguage) {
        // The chosen language code is logged as the event's content with the LANGUAGE content
        // type.
        analytics.logButtonClickEvent(
            TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                    TelmedexAnalyticsItemId.LanguageDialog::class.simpleName + ".doneButton",
            language.code, ClmAnalytics.ClmAnalyticsContentType.LANGUAGE)

        // The view is updated only when a later state arrives with languageSaved and a language
        // code set.
        viewModel.setSelectedLang(language)
    }

    /**
     * The in-store path neither reads nor resets route. It always logs a register click and a
     * sign-up start.
     */
    override fun onInstoreButtonPressed() {
        analytics.logButtonClickEvent(
            TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "."+
                    BottomAuthMethodPanel::class.simpleName + ".registerInstoreButton")
        viewModel.logFirebaseAuthEvent(
            CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.INSTORE
        )

        // This goes straight to the reset-password route, not the register route.
        router.nextScreen(RESET_PASSWORD)
    }

    /**
     * Paired with onStart, this logs screen hide on every lifecycle stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName)
    }

}
