/*
 * Drives the screen shown after a one-time password is verified: the view's click streams lead to
 * the router, and view states from the view model reach the view. The subscriptions are made in
 * the constructor, so the view's click observables must already be usable when the presenter is
 * built.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.success

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexOtpSuccessfullyVerifiedPresenter(
    private val view: TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedView,
    viewModel: TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler
) :
    BasePresenter<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewState, TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewModel>(
        viewModel,
        uiEventHandler
    ),
    TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedPresenter {

    /**
     * The close and done clicks go back to the previous screen. The subscriptions are added to
     * disposables so they are released together with the presenter.
     */
    init {
        view.onClosePressed()
            .subscribe {
                router.previousScreen()
            }.addTo(disposables)
        view.onDonePressed()
            .subscribe {
                router.previousScreen()
            }.addTo(disposables)
    }

    /**
     * Passes each state straight to render, where the screen picks its description text from the
     * state's type.
     */
    override fun onViewStateChanged(state: TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewState) {
        view.render(state)
    }

}
