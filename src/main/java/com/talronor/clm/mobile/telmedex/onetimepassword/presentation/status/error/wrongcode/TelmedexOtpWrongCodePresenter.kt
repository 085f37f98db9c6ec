/*
 * Handles the screen shown after a wrong one-time code by turning its two button taps into
 * navigation or a new code request. The constructor subscribes to the view's tap streams, so the
 * view must be able to supply them when the presenter is built. Taps and the "verification needed"
 * error both go back to code entry, carrying the view model's transfer. A request for a new code
 * goes to a different view model call depending on the one-time password type in the current
 * state.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.wrongcode

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewState
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpWrongCodeView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import io.reactivex.rxkotlin.addTo

class TelmedexOtpWrongCodePresenter(
        view: TelmedexOtpWrongCodeView,
        viewModel: TelmedexOtpVerificationErrorViewModel,
        private val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexOtpVerificationErrorViewState, TelmedexOtpVerificationErrorViewModel>(viewModel, uiEventHandler),
        TelmedexOneTimePasswordContract.TelmedexOtpWrongCodePresenter {

    /**
     * Both subscriptions are added to the inherited disposables so they are held alongside the
     * presenter's other subscriptions.
     */
    init {
        view.onTryAgainPressed()
                .subscribe { onTryAgainPressed() }
                .addTo(disposables)
        view.onGenerateNewCodePressed()
                .subscribe { onGenerateNewCodePressed() }
                .addTo(disposables)
    }

    /**
     * A TelmedexOtpVerificationNeededException cause is handled here by sending the user back to
     * code entry. Every other error falls through to the base presenter's handling.
     */
    override fun handleErrorEvent(errorResult: ErrorResult) {
        if (errorResult.cause is TelmedexOtpVerificationNeededException) {
            router.nextScreen(TelmedexOtpScreenRoute.TelmedexOtpVerificationCodeRoute(viewModel.transfer))
        } else {
            super.handleErrorEvent(errorResult)
        }
    }

    private fun onTryAgainPressed() {
        router.nextScreen(TelmedexOtpScreenRoute.TelmedexOtpVerificationCodeRoute(viewModel.transfer))
    }

    private fun onGenerateNewCodePressed() {
        // Only two types request a new code. LOGIN_FORGOT_PASSWORD resends through
        // resetPasswordByPhone and ENROLLMENT_FULL goes through enrollment. For any other type the
        // tap has no effect.
        when (viewModel.state.type) {
            TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD -> viewModel.resetPasswordByPhone()
            TelmedexOneTimePasswordType.ENROLLMENT_FULL -> viewModel.enrollment()
            else -> { /* Do nothing */
            }
        }
    }
}
