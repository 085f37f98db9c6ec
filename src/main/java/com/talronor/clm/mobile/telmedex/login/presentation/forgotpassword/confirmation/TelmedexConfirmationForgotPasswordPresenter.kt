/*
 * Drives the confirmation screen shown after a forgot-password request by logging analytics and
 * deciding whether the done button moves on. In init it subscribes to the view's button stream and
 * adds the subscription to the inherited disposables. Each press logs a click and then checks the
 * view model's state type. Lifecycle start and stop log screen show and hide events, and every
 * state change is handed straight to the view's render.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.confirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexConfirmationForgotPasswordPresenter(val view: TelmedexLoginContract.TelmedexConfirmationForgotPasswordView,
                                                 val router: Architecture.Router, viewModel: TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewModel,
                                                 uiEventHandler: Architecture.UiEventHandler,
                                                 val analytics: ClmAnalytics)
    : TelmedexLoginContract.TelmedexConfirmationForgotPasswordPresenter,
        BasePresenter<TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewState,
                TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewModel>(viewModel, uiEventHandler) {

    init {
        view.buttonPressed()
                .subscribe {
                    // The event name is the screen class's simple name followed by ".doneButton".
                    analytics.logButtonClickEvent(TelmedexAnalyticsItemId.ConfirmationForgotPasswordScreen::class.simpleName + ".doneButton")
                    // Only types 0 and 2 call router.nextScreen; for any other type the press is
                    // logged and nothing else happens.
                    when(viewModel.state.type){
                        0, 2 -> router.nextScreen()
                    }
                }
                .addTo(disposables)
    }

    /**
     * Runs on every start, so returning here logs another show event, while hide is logged on every
     * stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.ConfirmationForgotPasswordScreen::class.simpleName)
    }

    /**
     * Each view state from the base presenter goes to view.render unchanged, with no filtering
     * here.
     */
    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewState) = view.render(state)

    /**
     * Paired with onStart, so each stop logs one hide event and each start logs one show event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.ConfirmationForgotPasswordScreen::class.simpleName)
    }
}
