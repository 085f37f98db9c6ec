/*
 * Checks the entered email and, if it is well formed, asks the resend-verification use case to
 * send a new verification mail, tracking the request in the shared view state. Each step reads the
 * current state with getState and writes a changed copy with setState, so later steps see earlier
 * changes. The Completable's callbacks turn on the progress flag, then either set the success flag
 * or map the failure. Some API error codes become a message on the email field, and every other
 * failure becomes a posted ErrorResult event. emailChanged and rendered reset the flags between
 * attempts.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.resend_verification

import android.app.Application
import android.util.Patterns
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class TelmedexResendVerificationViewModel constructor(
    app: Application
) : TelmedexViewModel<TelmedexLoginContract.TelmedexResetPasswordViewState>(app), TelmedexLoginContract.TelmedexResendVerificationViewModel {

    /**
     * Resolved once from the application's Kodein container when the view model is built.
     */
    private val useCase: TelmedexLoginContract.TelmedexResendVerificationUseCase = app.injector().kodein.instance()

    /**
     * Clears the progress and success flags so the same result is not acted on again by a later
     * render.
     */
    override fun rendered() {
        with(getState()) {
            setState(copy(showProgress = false, resetPasswordSuccessful = false))
        }
    }

    override fun resendVerification() {
        if (Patterns.EMAIL_ADDRESS.matcher(getState().email).matches()) {
            setState(getState().copy(isValidEmail = true))
        } else {
            setState(getState().copy(isValidEmail = false))
        }

        // Reads the state again, so it sees the isValidEmail value just written.
        if (getState().isValidEmail) {
            useCase.resendVerification(getState().email)
                    .subscribe(object : CompletableObserver {
                        override fun onComplete() {
                            setState(getState().copy(showProgress = false, resetPasswordSuccessful = true))
                        }

                        // Runs before the request starts: it clears any old message and field
                        // error and shows progress. The disposable is handed to addToDisposables.
                        override fun onSubscribe(d: Disposable) {
                            setState(getState().copy(message = null, showProgress = true, errorMessageForMailField = false))
                            addToDisposables(d)
                        }

                        override fun onError(e: Throwable) {
                            if (e is ApiError) {
                                when (e.error) {
                                    // For these codes the first violation's message is shown, or
                                    // the exception message if there are no violations, and the
                                    // email field is flagged.
                                    VALIDATION_ERROR, CUSTOMER_NOT_FOUND_BY_LOGIN, CUSTOMER_NOT_FOUND_BY_EMAIL,
                                    CUSTOMER_EMAIL_IS_CONFIRMED -> setState(getState().copy(message = e.violations?.getOrNull(0)?.message
                                            ?: e.message, showProgress = false, errorMessageForMailField = true))
                                    else -> {
                                        // Other API codes only stop the progress indicator and
                                        // pass the ApiError on as a generic error event.
                                        setState(getState().copy(showProgress = false))
                                        postEvent(ErrorResult(e))
                                    }
                                }
                            } else {
                                setState(getState().copy(showProgress = false))
                                // Non-API failures post a new empty Throwable, not the caught
                                // exception.
                                postEvent(ErrorResult(Throwable()))
                            }
                        }
                    })
        }
    }

    override fun emailChanged(email: String) {
        // Typing clears the old message and field error and treats the email as valid until the
        // next resendVerification call checks it.
        setState(getState().copy(email = email, message = null, isValidEmail = true, errorMessageForMailField = false))
    }

    override fun getDefaultViewState(): TelmedexLoginContract.TelmedexResetPasswordViewState =
            TelmedexLoginContract.TelmedexResetPasswordViewState()

    companion object {
        val VALIDATION_ERROR = "VALIDATION_ERROR"
        val CUSTOMER_NOT_FOUND_BY_LOGIN = "CUSTOMER_NOT_FOUND_BY_LOGIN"
        val CUSTOMER_NOT_FOUND_BY_EMAIL = "CUSTOMER_NOT_FOUND_BY_EMAIL"
        // This constant matches the server code "CUSTOMER_IS_ACTIVE".
        val CUSTOMER_EMAIL_IS_CONFIRMED = "CUSTOMER_IS_ACTIVE"
    }
}
