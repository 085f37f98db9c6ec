/*
 * Drives the terms-and-conditions screen by forwarding view events to the view model, rendering
 * each new view state and routing on success results. Pressing accept logs a click and asks the
 * view model to save the accepted version; the resulting save success returns to the previous
 * screen. Pressing back asks for a logout, and the logout success routes to the logout screen. The
 * lifecycle start and stop callbacks log screen show and hide analytics events under the same
 * screen name.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class TelmedexTermsAndConditionsPresenter (
        val view: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsView,
        val router: Architecture.Router,
        viewModel: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewModel,
        uiEventHandler: Architecture.UiEventHandler,
        val analytics: ClmAnalytics,
) : BasePresenter<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewState, TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewModel>
    (viewModel, uiEventHandler), TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsPresenter {

    init {
        // Subscribed once, during construction; addTo adds the subscription to the inherited
        // disposables so it is disposed along with them.
        view.applyPressed().subscribe {
            // The event name is the screen class's simple name followed by .acceptButton, for
            // example TermsAndConditionsScreen.acceptButton.
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TermsAndConditionsScreen::class.simpleName + ".acceptButton")
            viewModel.saveAcceptedVersion()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Log Screen Show Event
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TermsAndConditionsScreen::class.simpleName)
    }

    /**
     * Back does not navigate here. It asks the view model to log out, and navigation happens only
     * when TelmedexSuccessLogoutResult reaches handleSuccessEvent.
     */
    override fun onBackPressed() {
        viewModel.logout()
    }

    override fun onViewStateChanged(state: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewState) = view.render(state)

    /**
     * Only the two terms-screen results are handled here; any other result goes to the base
     * presenter's handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when(successResult) {
            is TelmedexTermsAndConditionsContract.SavedTermsAndConditionsVersionSuccess -> {
                router.previousScreen()
            }
            is TelmedexTermsAndConditionsContract.TelmedexSuccessLogoutResult -> {
                router.nextScreen(TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRoutes.TelmedexTermsAndConditionsToLogoutRoute)
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with the show event in onStart and uses the same screen name.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TermsAndConditionsScreen::class.simpleName)
    }
}
