/*
 * Runs the one-time-password confirm-verification step. It either resets a password by phone or
 * completes an enrollment, and posts the outcome as one-shot events. The state starts from the
 * transfer object, which supplies type, prefix and phone number for the screen to render. Each
 * call subscribes to a Completable use case. Success posts
 * TelmedexOtpSuccessVerificationWithoutOtp; failure posts an ErrorResult, in which some API error
 * codes become typed exceptions. Subscriptions are added to disposables.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewState
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTranfer
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

/**
 * transfer is the input from the previous step; the same object also supplies the enrollment
 * payload.
 */
class TelmedexOtpConfirmVerificationViewModel(
    app: Application,
    override val transfer: TelmedexOtpTranfer
) :
    TelmedexViewModel<TelmedexOneTimePasswordConfirmVerificationViewState>(app),
    TelmedexOneTimePasswordConfirmVerificationViewModel {

    override fun getDefaultViewState(): TelmedexOneTimePasswordConfirmVerificationViewState =
        TelmedexOneTimePasswordConfirmVerificationViewState()

    /**
     * Both use cases are resolved from the application's Kodein container when the view model is
     * built, each with a null tag.
     */
    private val resetPasswordByPhoneUseCase: TelmedexChangePasswordByPhoneUseCase =
        app.injector.kodein.Instance(TelmedexChangePasswordByPhoneUseCaseTypeReference(), null)

    private val enrollmentUseCase: TelmedexOtpEnrollmentUseCase =
        app.injector.kodein.Instance(TelmedexOtpEnrollmentUseCaseTypeReference(), null)

    /**
     * Runs after the property initializers above. Copying type, prefix and phone number from
     * transfer means the first render already shows the number.
     */
    init {
        this.setState(this.state.copy(type = this.transfer.type, prefix = this.transfer.prefix, phoneNumber = this.transfer.phoneNumber))
    }

    override fun resetPasswordByPhone() {
        // The request is built from the prefix and phone number in the current state, which init
        // copied from transfer.
        resetPasswordByPhoneUseCase.resetPasswordByPhone(null, TelmedexOtpDataContract.Request.TelmedexOtpMobileData(this.state.prefix, this.state.phoneNumber, this.state.phoneNumber)).subscribeWith(
            object : DisposableCompletableObserver() {
                override fun onComplete() {
                    postEvent(TelmedexOtpSuccessVerificationWithoutOtp())
                }
                override fun onError(e: Throwable) {
                    if (e is ApiError) {
                        // Maps API error codes to typed exceptions: OTP_REQUIRED becomes
                        // TelmedexOtpVerificationNeededException, and
                        // CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP becomes
                        // TelmedexOtpTooManyValidationsException. Other codes and non-API failures
                        // are posted unchanged.
                        when(e.error) {
                            "OTP_REQUIRED" -> postEvent(ErrorResult(TelmedexOtpVerificationNeededException("")))
                            "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" -> postEvent(ErrorResult(TelmedexOtpTooManyValidationsException()))
                            else -> postEvent(ErrorResult(e))
                        }
                    } else {
                        // Failures that are not ApiError, such as exceptions thrown locally, go to
                        // the view wrapped as they are.
                        postEvent(ErrorResult(e))
                    }
                }
            }
        ).addTo(disposables)
    }

    /**
     * Unlike resetPasswordByPhone, the request here comes straight from
     * transfer.enrollmentFullData, not from the view state.
     */
    override fun enrollment() {
        enrollmentUseCase.enrollment(null, this.transfer.enrollmentFullData).subscribeWith(
            object : DisposableCompletableObserver() {
                override fun onComplete() {
                    postEvent(TelmedexOtpSuccessVerificationWithoutOtp())
                }
                override fun onError(e: Throwable) {
                    // Applies the same error-code mapping as resetPasswordByPhone; a change to one
                    // handler has to be made in the other as well.
                    if (e is ApiError) {
                        when(e.error) {
                            "OTP_REQUIRED" -> postEvent(ErrorResult(TelmedexOtpVerificationNeededException("")))
                            "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" -> postEvent(ErrorResult(TelmedexOtpTooManyValidationsException()))
                            else -> postEvent(ErrorResult(e))
                        }
                    } else {
                        postEvent(ErrorResult(e))
                    }
                }
            }
        ).addTo(disposables)
    }
}
