/*
 * Connects the reset-password view to its view model. On creation it marks the screen rendered,
 * shows the toolbar, and forwards email edits and reset presses to the view model, keeping both
 * subscriptions in disposables. Each new state is either rendered, or, once the reset has
 * succeeded, it closes the screen and routes to the next one.
 */
package com.talronor.clm.mobileapp.login.presentation

import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.presentation.ResetPasswordScreen.ResetPasswordViewState

import io.reactivex.rxkotlin.addTo

class ResetPasswordPresenter(
    private val view: LoginContract.ResetPasswordView,
    viewModel: LoginContract.ResetPasswordViewModel,
    private val router: Router,
    uiEventHandler: UiEventHandler
) : BasePresenter<ResetPasswordViewState, LoginContract.ResetPasswordViewModel>(viewModel, uiEventHandler),
    LoginContract.ResetPasswordPresenter {
    init {
        viewModel.rendered()
        view.showToolbar()
        view.emailChanged().subscribe { viewModel.emailChanged(it) }.addTo(disposables)
        view.resetPasswordPressed().subscribe { viewModel.resetPassword() }.addTo(disposables)
    }

    override fun onViewStateChanged(state: ResetPasswordViewState) {
        // A successful state is not rendered; instead rendered() is called before
        // router.nextScreen().
        if (state.resetPasswordSuccessful) {
            view.hideKeyboard()
            viewModel.rendered()
            router.nextScreen()
        } else {
            view.render(state)
        }
    }
}
