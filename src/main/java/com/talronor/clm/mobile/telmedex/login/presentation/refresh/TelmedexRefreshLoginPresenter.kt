/*
 * Connects a refresh-login screen's user events to its view model, router and analytics. The
 * constructor subscribes to each view stream once and adds every subscription to the base class's
 * disposables, so the view's streams must exist before this presenter is built. Results come back
 * through onViewStateChanged, which either leaves the screen after a successful login or renders
 * the state. Activation successes arrive through handleSuccessEvent.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.refresh

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.ActivateAccountSuccessResult
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginRoutes.TelmedexResendVerificationRoute
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginViewState
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexRefreshLoginView
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexRefreshLoginViewModel
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.login.presentation.RESET_PASSWORD_ROUTE
import io.reactivex.rxkotlin.addTo

class TelmedexRefreshLoginPresenter(
    private val view: TelmedexRefreshLoginView,
    viewModel: TelmedexRefreshLoginViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexLoginViewState, TelmedexRefreshLoginViewModel>(viewModel, uiEventHandler),
    TelmedexLoginContract.TelmedexRefreshLoginPresenter {

    init {
        view.resetPasswordPressed()
            .subscribe {
                router.nextScreen(RESET_PASSWORD_ROUTE)
                view.hideKeyboard()
            }
            .addTo(disposables)

        view.resendActivationPressed()
            .subscribe {
                router.nextScreen(TelmedexResendVerificationRoute)
                view.hideKeyboard()
            }
            .addTo(disposables)

        view.loginPressed()
            .subscribe {
                view.requestToolbarFocus()
                // When the view model reports the login or password invalid, no login request is
                // made and the press only shifts focus.
                if (viewModel.isLoginPasswordValid()) {
                    viewModel.login()
                }
            }
            .addTo(disposables)

        view.loginChanged()
            .subscribe { viewModel.loginChanged(it) }
            .addTo(disposables)

        view.passwordChanged()
            .subscribe { viewModel.passwordChanged(it) }
            .addTo(disposables)

        view.biometricPressed()
            .subscribe {
                view.requestToolbarFocus()
                viewModel.biometricPressed()
            }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.LOGIN.first,
            TelmedexGoogleAnalyticsClassName.LOGIN.second,
        )
    }

    override fun onViewStateChanged(state: TelmedexLoginViewState) {
        // A successful state is never rendered; the presenter hides the keyboard and calls the
        // router's nextScreen without a route.
        if (state.loginSuccessful) {
            view.hideKeyboard()
            router.nextScreen()
        } else {
            view.render(state)
            // Open the biometric prompt on its own only when biometrics are usable and the user allowed them
            if (state.showBiometricDialogAutomatically && state.supportBiometric && state.hasEncryptedPassword && state.grantedUserBiometricPermission == true) {
                viewModel.biometricPressed()
            }
        }
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is ActivateAccountSuccessResult -> {
                uiEventResolver.showSnackbar(
                    R.string.login_email_activation_success,
                    Architecture.UiEventResolver.Style.SUCCESS,
                    Architecture.UiEventResolver.Duration.LONG
                )
            }
            else -> super.handleSuccessEvent(successResult)
        }

    }
}
