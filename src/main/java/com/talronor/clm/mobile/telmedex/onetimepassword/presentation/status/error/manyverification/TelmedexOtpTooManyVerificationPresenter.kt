/*
 * Handles the too-many-verifications screen, whose only behaviour is to go back to the previous
 * screen when OK is pressed. The view model and event handler are passed only to BasePresenter.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.manyverification

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexOtpTooManyVerificationPresenter(
        private val view: TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView,
        viewModel: TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel,
        private val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewState, TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel>(viewModel, uiEventHandler),
        TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationPresenter {

    init {
        // The click stream is subscribed during construction, so the view must already be able to
        // supply its button at that point. The subscription lives in the inherited disposables.
        view.onOkPressed().subscribe {
            router.previousScreen()
        }.addTo(disposables)
    }
}
