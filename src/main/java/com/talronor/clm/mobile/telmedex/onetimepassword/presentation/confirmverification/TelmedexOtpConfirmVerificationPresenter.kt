/*
 * Presenter for the confirm-verification screen. It turns the view's close and bottom-button
 * streams into router or view model calls, and it renders every view state. It also filters the
 * success and error events passed up from BasePresenter. Errors caused by a verification-needed
 * exception or a too-many-validations exception send the user to the matching OTP screen, carrying
 * viewModel.transfer. All other events go through the base handling.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationPresenter
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationView
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewState
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpTooManyVerificationRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationCodeRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo
import java.io.Serializable

class TelmedexOtpConfirmVerificationPresenter(
    private val view: TelmedexOneTimePasswordConfirmVerificationView,
    viewModel: TelmedexOneTimePasswordConfirmVerificationViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexOneTimePasswordConfirmVerificationViewState, TelmedexOneTimePasswordConfirmVerificationViewModel>(
    viewModel,
    uiEventHandler
), TelmedexOneTimePasswordConfirmVerificationPresenter {

    init {
        // Adding the subscriptions to disposables lets BasePresenter dispose them, so the view's
        // streams stop calling the router after teardown.
        view.closePressed().subscribe { router.previousScreen() }.addTo(disposables)
        view.bottomButtonPressed().subscribe { onBottomButtonPressed() }.addTo(disposables)
    }

    private fun onBottomButtonPressed() {
        // Only forgot-password and full enrollment start a view model action; any other type just
        // goes back one screen.
        when (viewModel.state.type) {
            TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD -> viewModel.resetPasswordByPhone()
            TelmedexOneTimePasswordType.ENROLLMENT_FULL -> viewModel.enrollment()
            else -> router.previousScreen()
        }
    }

    override fun onViewStateChanged(state: TelmedexOneTimePasswordConfirmVerificationViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // A TelmedexOtpSuccessVerificationWithoutOtp result is dropped, so the base success
        // handling never runs for it.
        if (successResult !is TelmedexOtpSuccessVerificationWithoutOtp) {
            super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        (errorResult.cause as? TelmedexOtpVerificationNeededException)?.run {
            // The route carries viewModel.transfer and is passed to nextScreen as Serializable.
            router.nextScreen(TelmedexOtpVerificationCodeRoute(viewModel.transfer) as Serializable)
        } ?: run {
            (errorResult.cause as? TelmedexOtpTooManyValidationsException)?.run {
                router.nextScreen(TelmedexOtpTooManyVerificationRoute(viewModel.transfer) as Serializable)
            } ?: run { super.handleErrorEvent(errorResult) }
        }
    }
}
