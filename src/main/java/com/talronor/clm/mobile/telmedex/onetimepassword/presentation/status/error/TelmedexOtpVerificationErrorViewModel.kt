/*
 * Turns the outcome of a retry on the OTP verification error screen into events, using phone and
 * enrollment data carried in the transfer object. Each of the two retry actions subscribes its use
 * case's Completable to a freshly built observer and stores the subscription in the inherited
 * disposables. Completion posts a success event. Two known API error codes become dedicated
 * exceptions, and any other failure is posted wrapped as it is. The view state carries only the
 * transfer's type, copied once at construction.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexOtpVerificationErrorViewModel(
        app: Application,
        override val transfer: TelmedexOneTimePasswordContract.TelmedexOtpTranfer
) : TelmedexViewModel<TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewState>(app),
        TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel {

    /**
     * Both use cases are resolved from the application's Kodein container when the view model is
     * constructed, not on first use.
     */
    private val resetPasswordByPhoneUseCase: TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase =
            app.injector().kodein.instance()
    private val enrollmentUseCase: TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase =
            app.injector().kodein.instance()

    init {
        // The state starts from the defaults plus the transfer's type, so the screen knows which
        // flow led here before any action runs.
        setState(getState().copy(type = transfer.type))
    }

    override fun getDefaultViewState(): TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewState =
            TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewState()

    override fun resetPasswordByPhone() {
        resetPasswordByPhoneUseCase.resetPasswordByPhone(
                data = TelmedexOtpDataContract.Request.TelmedexOtpMobileData(
                        transfer.prefix,
                        transfer.phoneNumber,
                        transfer.phoneNumber
                )
        ).subscribeWith(
                observeResult()
        ).addTo(disposables)
    }

    /**
     * A new observer is built for every call because a DisposableCompletableObserver is meant to
     * be subscribed only once; both retry actions share this outcome mapping.
     */
    private fun observeResult(): DisposableCompletableObserver =
            object : DisposableCompletableObserver() {
                override fun onComplete() {
                    postEvent(TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp())
                }

                override fun onError(e: Throwable) {
                    if (e is ApiError) {
                        // For example, an ApiError whose code is "OTP_REQUIRED" is posted as the
                        // verification-needed exception, and "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP"
                        // as the too-many-validations exception. Other ApiError codes and non-API
                        // throwables are posted wrapped unchanged.
                        if (e.error == "OTP_REQUIRED") {
                            postEvent(ErrorResult(TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException("")))
                        } else if (e.error == "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP") {
                            postEvent(ErrorResult(TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException()))
                        } else postEvent(ErrorResult(e))
                    } else postEvent(ErrorResult(e))
                }
            }

    /**
     * Sends the full enrollment data from the transfer. Success and failure go through the same
     * events as the password reset.
     */
    override fun enrollment() {
        enrollmentUseCase.enrollment(
                enrollmentData = transfer.enrollmentFullData
        ).subscribeWith(
                observeResult()
        ).addTo(disposables)
    }
}
