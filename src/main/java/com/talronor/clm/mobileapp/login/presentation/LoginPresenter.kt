/*
 * Connects the login screen's user input to the view model and turns view model states into
 * navigation or rendering. At construction it subscribes to five view event streams: text changes,
 * login presses and biometric presses go to the view model, while reset-password presses are
 * routed directly. Every subscription is added to the inherited disposables. States then come back
 * through onViewStateChanged.
 */
package com.talronor.clm.mobileapp.login.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.login.LoginContract
import io.reactivex.rxkotlin.addTo

class LoginPresenter(
    private val view : LoginContract.LoginView,
    viewModel: LoginContract.LoginViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<LoginScreen.LoginViewState, LoginContract.LoginViewModel>(viewModel, uiEventHandler), LoginContract.LoginPresenter {

    /**
     * The subscriptions start during construction, so the view's event streams must exist before
     * the presenter is created.
     */
    init {
        view.resetPasswordPressed()
            .subscribe {
                // Reset-password navigation bypasses the view model entirely.
                router.nextScreen(RESET_PASSWORD_ROUTE)
                view.hideKeyboard()
            }.addTo(disposables)

        view.loginPressed()
            .subscribe {
                viewModel.login()
            }.addTo(disposables)

        view.loginChanged()
            .subscribe {
                viewModel.loginChanged(it)
            }.addTo(disposables)

        view.passwordChanged()
            .subscribe {
                viewModel.passwordChanged(it)
            }.addTo(disposables)

        view.biometricPressed()
            .subscribe {
                viewModel.biometricPressed()
            }.addTo(disposables)
    }

    override fun onViewStateChanged(state: LoginScreen.LoginViewState) {
        when {
            // A successful state is never rendered; the keyboard is hidden and the router advances
            // with no route argument.
            state.loginSuccessful -> {
                view.hideKeyboard()
                router.nextScreen()
            }
            else -> view.render(state)
        }
    }

}
