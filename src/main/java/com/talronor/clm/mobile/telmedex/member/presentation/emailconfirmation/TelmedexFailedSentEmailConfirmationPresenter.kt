/*
 * Drives the failed sent email confirmation screen. On construction it subscribes to the view's
 * close and done clicks. Each click logs an analytics button event, then either routes back or
 * asks the view model to resend. View state changes are passed to `view.render`. A sent
 * confirmation success event routes back, and the lifecycle start and stop callbacks log screen
 * show and hide.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexFailedSentEmailConfirmationPresenter(
    private val view: TelmedexMemberContract.TelmedexFailedSentEmailConfirmationView,
    viewModel: TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewState,
        TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexFailedSentEmailConfirmationPresenter {

    init {
        // Subscriptions are made in `init`, so the view's click streams must be available when the
        // presenter is constructed.
        view.onClosePressed()
            .subscribe {
                // The event name is the nested analytics class's simple name plus a suffix, giving
                // "FailedSentEmailConfirmationScreen.closeButton".
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.FailedSentEmailConfirmationScreen::class.simpleName + ".closeButton")
                goBack()
            }.addTo(disposables)
        view.onDonePressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.FailedSentEmailConfirmationScreen::class.simpleName + ".doneButton")
            // Done does not navigate by itself; leaving the screen waits for the success event in
            // `handleSuccessEvent`.
            viewModel.sendEmailConfirmationAgain()

        }.addTo(disposables)
    }

    private fun goBack() {
        router.previousScreen()
    }

    /**
     * Runs on `ON_START` when this presenter observes a lifecycle, pairing with the hide event
     * logged in `onStop`.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FailedSentEmailConfirmationScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only the sent confirmation success closes the screen; any other success result gets the
        // base handling.
        if(successResult is TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationResult)
             goBack()
        else
            super.handleSuccessEvent(successResult)
    }

    // Sending errors are swallowed here; all other errors go to the default handling
    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Both the general sending error and the exceeded variant skip base handling, so the
        // screen stays open.
        if(errorResult !is TelmedexMemberContract.TelmedexErrorSentEmailConfirmationResult && errorResult !is TelmedexMemberContract.TelmedexErrorSentEmailConfirmationExceededResult) {
            super.handleErrorEvent(errorResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FailedSentEmailConfirmationScreen::class.simpleName)
    }
}
