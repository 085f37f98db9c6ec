/*
 * View model for the code entry step. The init block copies the type, prefix and phone number from
 * transfer into state. Typed codes are stored in state.otp. resetPasswordByPhone and enrollment
 * each start a use case call and subscribe it with a new observer from observeResult. That
 * observer turns completion into a success event and turns errors into error events, using the
 * ApiError code where there is one. Every subscription is added to disposables, so its lifetime
 * follows whatever clears that collection.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.insertverificationcode

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpErrorResult
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewState
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTranfer
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpMobileData
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

internal class TelmedexOtpInsertCodeViewModel(
    app: Application,
    override val transfer: TelmedexOtpTranfer
) : TelmedexViewModel<TelmedexOtpInsertCodeViewState>(app),
    TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewModel {
    //region dispatchers

    override fun getDefaultViewState(): TelmedexOtpInsertCodeViewState = TelmedexOtpInsertCodeViewState()

    /**
     * Blank text is ignored, so clearing the field keeps the last code. For example, typing "123"
     * and then deleting it leaves state.otp as "123".
     */
    override fun verificationCodeChanged(code: String) {
        if (code.isNotBlank()) {
            state.otp = code
        }
    }

    private val resetPasswordByPhoneUseCase: TelmedexChangePasswordByPhoneUseCase =
        (app.injector() as KodeinAwareBase).instance()

    /**
     * The phone data comes from state, which the init block filled from transfer. otpToken is
     * passed on unchanged, even when it is null.
     */
    override fun resetPasswordByPhone(otpToken: String?) {
        resetPasswordByPhoneUseCase
            .resetPasswordByPhone(
                otpToken,
                TelmedexOtpMobileData(state.prefix, state.phoneNumber, state.phoneNumber)
            )
            .subscribeWith(observeResult())
            .addTo(disposables)
    }

    /**
     * A new observer is made for each call because a DisposableCompletableObserver can be
     * subscribed only once.
     */
    private fun observeResult(): DisposableCompletableObserver {
        return object : DisposableCompletableObserver() {
            override fun onComplete() {
               postEvent(TelmedexOtpSuccessVerificationWithOtp())
            }

            override fun onError(e: Throwable) {
                when (e) {
                    is ApiError -> {
                        // Picks the event from the server's error code string.
                        when (e.error) {
                            "OTP_REQUIRED" -> {

                            }
                            "UNAUTHORIZED" -> {
                                // Wraps a localized message and keeps the original ApiError as the
                                // cause.
                                postEvent(
                                    TelmedexOtpErrorResult(Throwable(app.getString(R.string.token_expired_error), e))
                                )
                            }
                            "INVALID_TOKEN" -> postEvent(
                                ErrorResult(TelmedexOtpWrongValidationCodeException())
                            )
                            "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" -> postEvent(
                                ErrorResult(TelmedexOtpTooManyValidationsException())
                            )
                            else -> {
                                // An unrecognized code posts the ApiError itself.
                                postEvent(ErrorResult(e))
                            }
                        }
                    }
                    else -> {
                        // Any non-API failure, such as a network exception, is posted as it is.
                        postEvent(ErrorResult(e))
                    }
                }
            }
        }
    }

    /**
     * Unlike resetPasswordByPhone, this sends transfer.enrollmentFullData directly and does not
     * build its request from state.
     */
    override fun enrollment(otpToken: String?) {
        enrollmentUseCase
            .enrollment(otpToken, transfer.enrollmentFullData)
            .subscribeWith(observeResult())
            .addTo(disposables)
    }

    private val enrollmentUseCase: TelmedexOtpEnrollmentUseCase =
        (app.injector() as KodeinAwareBase).instance()

    //endregion

    init {
        // Property initializers run in declaration order, so both use cases are already resolved
        // when this block runs. otp keeps its default from the copy.
        setState(
            state.copy(
                type = transfer.type,
                prefix = transfer.prefix,
                phoneNumber = transfer.phoneNumber
            )
        )
    }
}
