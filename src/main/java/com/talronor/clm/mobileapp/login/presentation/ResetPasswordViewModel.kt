/*
 * Keeps the reset-password state for the screen and updates it from two inputs: email edits, and
 * the reset request that runs the use case. emailChanged stores the email, sets validity and
 * clears any earlier message. resetPassword re-checks that the email is non-empty before it
 * subscribes. The subscription moves progress, success and error text into the state. rendered
 * clears the success flag once the screen has shown it.
 */
package com.talronor.clm.mobileapp.login.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.login.LoginContract
import com.github.salomonbrys.kodein.instance
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

open class ResetPasswordViewModel(app: Application) :
        BaseViewModel<ResetPasswordScreen.ResetPasswordViewState>(app),
        LoginContract.ResetPasswordViewModel {

    /**
     * Resolved once from the application injector in init, so every request shares this instance.
     */
    private val useCase: LoginContract.ResetPasswordUseCase

    init {
        val injector = app.injector
        useCase = injector.instance()
    }

    override fun rendered() {
        // Clears the one-shot success flag after it has been rendered, so the next state push does
        // not report success again.
        setState(getState().copy(resetPasswordSuccessful = false))
    }

    override fun resetPassword() {
        // The only check is non-emptiness, so a value such as " " counts as valid.
        if (getState().email != "") {
            setState(getState().copy(isValidEmail = true))
        } else {
            setState(getState().copy(isValidEmail = false))
        }
        if (getState().isValidEmail) {
            useCase.resetPassword(getState().email)
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        setState(getState().copy(showProgress = false, resetPasswordSuccessful = true))
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Progress turns on as soon as the request subscribes. The disposable goes
                        // to addToDisposables.
                        setState(getState().copy(showProgress = true))
                        addToDisposables(d)
                    }

                    override fun onError(e: Throwable) {
                        when (e) {
                            is ApiError -> {
                                // Prefers the first violation's text and falls back to the
                                // ApiError's own message. For example,
                                // violations=[{message="Unknown email"}] yields "Unknown email",
                                // while empty or null violations yield e.message.
                                setState(getState().copy(message = e.violations?.firstOrNull()?.message
                                    ?: e.message, showProgress = false))
                            }
                            else -> {
                                // Any error that is not an ApiError gets this fixed text.
                                setState(getState().copy(message = "Something went wrong", showProgress = false))
                            }
                        }
                    }
                })
        }
    }

    override fun emailChanged(email: String) {
        // Clearing the message first lets the error label hide as soon as the user types
        // something.
        setState(getState().copy(message = null))
        if (email == "") {
            setState(getState().copy(email = email, isValidEmail = false))
        } else {
            setState(getState().copy(email = email, isValidEmail = true))
        }
    }

    override fun getDefaultViewState(): ResetPasswordScreen.ResetPasswordViewState {
        return ResetPasswordScreen.ResetPasswordViewState()
    }
}
