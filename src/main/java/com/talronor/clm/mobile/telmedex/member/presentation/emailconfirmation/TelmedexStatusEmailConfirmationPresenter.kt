/*
 * Presenter for the status email confirmation screen. It forwards each view state to the view's
 * render and maps result events to routes. It also logs screen show and hide analytics on the
 * lifecycle start and stop events. The success result routes without data. The error-confirmation
 * and not-logged-in results route with the view model's token. Any other result falls through to
 * the base presenter's handling.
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

class TelmedexStatusEmailConfirmationPresenter(
    private val view: TelmedexMemberContract.TelmedexStatusEmailConfirmationView,
    viewModel: TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexMemberContract.TelmedexStatusEmailConfirmationViewState, TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexStatusEmailConfirmationPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The class simple name is the analytics identifier, and the hide event in onStop must
        // use the same one.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.StatusEmailConfirmationScreen::class.simpleName)
    }

    /**
     * Every state change is passed straight to the view, with no filtering.
     */
    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexStatusEmailConfirmationViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexMemberContract.TelmedexSuccessConfirmationEmailResult -> {
                // Unlike both error routes below, this route carries no token.
                router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToSuccessEmailConfirmationRoute)
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        when (errorResult) {
            is TelmedexMemberContract.TelmedexErrorConfirmationEmailResult -> {
                // The token is read from the view model at the moment the event is handled.
                router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToFailedEmailConfirmationRoute(viewModel.token))
            }
            is TelmedexMemberContract.TelmedexUserNotLoggedResult -> {
                // A user who is not logged in goes to the login route, which also receives the
                // token.
                router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToLoginRoute(viewModel.token))
            }
            else -> super.handleErrorEvent(errorResult)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the same simple-name identifier as onStart, so each show event is paired with its
        // hide event.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.StatusEmailConfirmationScreen::class.simpleName)
    }

}
