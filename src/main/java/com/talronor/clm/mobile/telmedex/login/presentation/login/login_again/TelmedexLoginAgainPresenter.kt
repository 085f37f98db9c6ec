/*
 * Connects the login-again view's click and text streams to the view model, logs analytics for
 * each button and for screen show and hide, and turns view-model state into either rendering or
 * navigation. All subscriptions are made in the constructor and added to the inherited
 * disposables, so they are live as soon as the presenter is built and last until the base class
 * disposes them. State comes back through onViewStateChanged: a successful login routes to
 * biometric setup or home, and every other state is rendered. Errors are filtered before they
 * reach the base handler.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.login_again

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.ActivateAccountResendErrorResult
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.ActivateAccountRetryErrorResult
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginAgainView
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginAgainViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginAgainViewState
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginData
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexSharedPreferenceUtil
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.login.presentation.LOGIN_BIOMETRIC_ROUTE
import com.talronor.clm.mobileapp.login.presentation.RESET_PASSWORD_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

import io.reactivex.rxkotlin.addTo

class TelmedexLoginAgainPresenter(
    private val view: TelmedexLoginAgainView,
    viewModel: TelmedexLoginAgainViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>
) : BasePresenter<TelmedexLoginAgainViewState, TelmedexLoginAgainViewModel>(viewModel, uiEventHandler),
    TelmedexLoginContract.TelmedexLoginAgainPresenter {

    /**
     * Each button subscription logs a click event whose id is the LoginScreen class's simple name
     * plus a suffix, for example "LoginScreen.loginAgainButtonLogin".
     */
    init {
        view
            .resetPasswordPressed()
            .subscribe {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName + ".loginAgainButtonForgotPassword")
                router.nextScreen(RESET_PASSWORD_ROUTE)
                view.hideKeyboard()
            }.addTo(disposables)

        view.loginPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName + ".loginAgainButtonLogin")
            // Login runs only when the view model reports the password valid; otherwise the press
            // is logged and nothing else happens, so no login request is made.
            if (viewModel.isLoginPasswordValid()) {
                viewModel.login()
            }
        }.addTo(disposables)

        view.biometricPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName + ".LoginAgainButtonBiometric")
            viewModel.biometricPressed()
        }.addTo(disposables)

        // Every emitted password value is forwarded as is, and any validation of it is left to the
        // view model.
        view.passwordChanged().subscribe { viewModel.passwordChanged(it) }.addTo(disposables)
    }

    /**
     * These lifecycle callbacks run only while the presenter is registered as a lifecycle
     * observer; they then log a show event on every start and a hide event on every stop, so
     * returning to the screen logs a new show.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LoginAgainScreen::class.simpleName)
    }

    override fun getState(): TelmedexLoginAgainViewState = viewModel.state

    /**
     * A successful-login state is never rendered here; it only hides the keyboard and navigates.
     * Every other state, including progress and error states, goes to view.render.
     */
    override fun onViewStateChanged(state: TelmedexLoginAgainViewState) {
        when {
            state.loginSuccessful -> {
                view.hideKeyboard()
                // Reads getState() (the view model's state), not the state argument. Biometric
                // support with no stored encrypted password sends the plain username and password,
                // serialized into the route, to biometric setup.
                if (getState().supportBiometric && !getState().hasEncryptedPassword) {
                    router.nextScreen(
                        LOGIN_BIOMETRIC_ROUTE(
                            TelmedexLoginData.serializeLoginData(
                                TelmedexLoginData(
                                    username = getState().username,
                                    password = getState().password
                                )
                            )
                        )
                    )
                } else {
                    // The username is saved to shared preferences only on the home path; the
                    // biometric-setup path does not store it here.
                    TelmedexSharedPreferenceUtil.saveEmailToSharedPreferences(view.getContext(), getState().username)
                    router.nextScreen(WalkthroughContract.WalkthroughRoute.HOME_ROUTE)
                }
            }

            else -> view.render(state)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Activation resend and retry errors are dropped. Of the rest, only errors whose cause is
        // an ApiError reach the base handler, so an error with any other cause, or with a null
        // cause, is ignored without a message.
        when (errorResult) {
            is ActivateAccountResendErrorResult, is ActivateAccountRetryErrorResult -> {
                // account activation errors are not shown on this screen
            }
            else -> when (errorResult.cause) {
                is ApiError -> super.handleErrorEvent(errorResult)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LoginAgainScreen::class.simpleName)
    }
}
