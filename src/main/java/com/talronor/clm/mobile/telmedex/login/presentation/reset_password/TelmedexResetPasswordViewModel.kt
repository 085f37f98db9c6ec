/*
 * Drives the reset-password form. Every change replaces the immutable view state with a copy; the
 * state holds the email, the validity flag, progress, the success flag and the inline message.
 * resetPassword checks the email format, then calls the reset use case. The call shows progress
 * when subscribed and marks success when it completes. On failure it either puts an inline message
 * on the email field for two known API error codes or posts a general error event. rendered clears
 * the progress and success flags, and emailChanged clears error state on each edit.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.reset_password

import android.app.Application
import android.util.Patterns

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.login.LoginContract
import com.github.salomonbrys.kodein.instance

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexResetPasswordViewModel(app: Application) : TelmedexViewModel<TelmedexLoginContract.TelmedexResetPasswordViewState>(app), TelmedexLoginContract.TelmedexResetPasswordViewModel {

    companion object {
        /**
         * These codes are compared against ApiError.error, and a match shows the message on the
         * email field instead of posting a general error event.
         */
        val CUSTOMER_EMAIL_IS_NOT_UNIQUE = "CUSTOMER_EMAIL_IS_NOT_UNIQUE"
        val CUSTOMER_NOT_FOUND_BY_EMAIL = "CUSTOMER_NOT_FOUND_BY_EMAIL"
    }

    private val useCase: LoginContract.ResetPasswordUseCase = injector(app).instance()

    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = injector(app).instance()

    override fun getDefaultViewState() = TelmedexLoginContract.TelmedexResetPasswordViewState()

    /**
     * Resets the progress and success flags after the view has drawn them, so they stay true only
     * until the next render.
     */
    override fun rendered() {
        state = state.copy(showProgress = false, resetPasswordSuccessful = false)
    }

    override fun resetPassword() {
        // The format check always runs on submit, so isValidEmail reflects the email as it
        // stands now.
        if (Patterns.EMAIL_ADDRESS.matcher(state.email).matches()) {
            state = state.copy(isValidEmail = true)
        } else {
            state = state.copy(isValidEmail = false)
        }

        // The request is sent only when isValidEmail holds; otherwise only the isValidEmail
        // flag changes.
        if (state.isValidEmail) {
            useCase.resetPassword(state.email)
                    .doOnSubscribe { state = state.copy(message = null, showProgress = true, errorMessageForMailField = false) }
                    .subscribeWith(object : DisposableCompletableObserver() {
                        override fun onComplete() {
                            state = state.copy(showProgress = false, resetPasswordSuccessful = true)
                        }

                        override fun onError(e: Throwable) {
                            if (e is ApiError) {
                                if (e.error == CUSTOMER_EMAIL_IS_NOT_UNIQUE || e.error == CUSTOMER_NOT_FOUND_BY_EMAIL) {
                                    // The inline message is the first violation's message when one
                                    // exists, otherwise the exception message; an error with a
                                    // null or empty violations list uses e.message.
                                    state = state.copy(message = e.violations?.firstOrNull()?.message ?: e.message, showProgress = false, errorMessageForMailField = true)
                                } else {
                                    state = state.copy(showProgress = false)
                                    postEvent(ErrorResult(e))
                                }
                            } else {
                                state = state.copy(showProgress = false)
                                // Non-API failures are posted with their original exception, so
                                // their cause reaches the error handler.
                                postEvent(ErrorResult(e))
                            }
                        }
                    }).addTo(disposables)
        }
    }

    override fun emailChanged(email: String) {
        // Each edit marks the email valid again and drops the message, so a format or server error
        // shows only until the user types.
        state = state.copy(email = email, message = null, isValidEmail = true, errorMessageForMailField = false)
    }
}
