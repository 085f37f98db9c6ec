/*
 * Drives the failed e-mail confirmation screen. Close, back and a successful resend all route to
 * the my-account screen, while the done button only asks the view model to send the confirmation
 * e-mail again. Button clicks and screen start and stop are logged to analytics under the screen's
 * class name. Subscriptions made in init go into the base presenter's disposables, and each new
 * state is rendered straight into the view. Confirmation e-mail errors are dropped, so the user
 * stays on the screen; all other results go to the base handlers.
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

class TelmedexFailedEmailConfirmationPresenter(
    private val view: TelmedexMemberContract.TelmedexFailedEmailConfirmationView,
    viewModel: TelmedexMemberContract.TelmedexFailedEmailConfirmationViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics,
) :
    BasePresenter<TelmedexMemberContract.TelmedexFailedEmailConfirmationViewState, TelmedexMemberContract.TelmedexFailedEmailConfirmationViewModel>(
        viewModel,
        uiEventHandler
    ), TelmedexMemberContract.TelmedexFailedEmailConfirmationPresenter {

    init {
        view.onClosePressed().subscribe {
            // The event name joins the item's simple class name with a suffix, giving
            // FailedEmailConfirmationScreen.closeButton.
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.FailedEmailConfirmationScreen::class.simpleName + ".closeButton")
            goBack()
        }.addTo(disposables)

        view.onDonePressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.FailedEmailConfirmationScreen::class.simpleName + ".doneButton")
            // Done does not navigate. Leaving waits for TelmedexSuccessConfirmationEmailResult in
            // handleSuccessEvent.
            viewModel.sendEmailConfirmationAgain()
        }.addTo(disposables)
    }

    /**
     * Close, back and a successful resend all share this one exit, so the target route is changed
     * in one place.
     */
    private fun goBack() {
        router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexFailedEmailConfirmationToMyAccountRoute)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // This runs on each ON_START, so coming back to the screen logs another show event.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FailedEmailConfirmationScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexFailedEmailConfirmationViewState) {
        view.render(state)
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexMemberContract.TelmedexSuccessConfirmationEmailResult -> {
                goBack()
            }

            else -> {
                super.handleSuccessEvent(successResult)
            }
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        when (errorResult) {
            is TelmedexMemberContract.TelmedexErrorConfirmationEmailResult -> {
                // confirmation e-mail errors are not passed on
            }

            else -> {
                super.handleErrorEvent(errorResult)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FailedEmailConfirmationScreen::class.simpleName)
    }
}
