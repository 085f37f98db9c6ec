/*
 * Drives the screen shown after a successful email confirmation. It listens for the close and done
 * buttons, logs each click and the screen's show and hide events to analytics, and sends the user
 * to the account screen. Every exit, including the back button, goes through goBack, so all three
 * lead to the same route.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexSuccessEmailConfirmationPresenter(
    private val view: TelmedexMemberContract.TelmedexSuccessEmailConfirmationView,
    viewModel: TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) :
    BasePresenter<TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewState, TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexSuccessEmailConfirmationPresenter {

    init {
        // Subscriptions are made once in init and collected in the inherited disposables; each
        // click event name is the class's simple name plus a suffix, e.g.
        // SuccessEmailConfirmationScreen.closeButton.
        view.onClosePressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SuccessEmailConfirmationScreen::class.simpleName + ".closeButton")
            goBack()
        }.addTo(disposables)

        view.onDonePressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SuccessEmailConfirmationScreen::class.simpleName + ".doneButton")
            goBack()
        }.addTo(disposables)
    }

    private fun goBack() {
        router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexSuccessEmailConfirmationToMyAccountRoute)
    }

    /**
     * Paired with onStop below, so the show and hide events bracket each period between ON_START
     * and ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SuccessEmailConfirmationScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewState) {
        view.render(state)
    }

    override fun onBackPressed() {
        goBack()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SuccessEmailConfirmationScreen::class.simpleName)
    }
}
