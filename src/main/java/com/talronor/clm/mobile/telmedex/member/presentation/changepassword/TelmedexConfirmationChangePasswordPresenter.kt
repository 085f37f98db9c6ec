/*
 * Handles the screen shown after a password change. Its one user action, the continue button, logs
 * a click and returns to the previous screen, while lifecycle callbacks log screen show and hide
 * events. Every analytics call builds its identifier from the simple class name of
 * ConfirmationChangePasswordScreen.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.changepassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexConfirmationChangePasswordPresenter(private val view: TelmedexMemberContract.TelmedexConfirmationChangePasswordView,
                                                 viewModel: Architecture.ViewModel<Any>,
                                                 private val router: Architecture.Router,
                                                 private val analytics: ClmAnalytics,
                                                 uiEventHandler: Architecture.UiEventHandler) :
    BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel = viewModel, uiEventHandler = uiEventHandler),
    TelmedexMemberContract.TelmedexConfirmationChangePasswordPresenter {

    init {
        // The click subscription is made once, at construction, and is added to the base
        // presenter's disposables.
        view.buttonContinuePressed()
                .subscribe {
                    // The click is logged before navigating, with an identifier of the form
                    // ConfirmationChangePasswordScreen.continueButton.
                    analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.ConfirmationChangePasswordScreen::class.simpleName}.continueButton")
                    // Navigates back through the router rather than to a named screen.
                    router.previousScreen()
                }
                .addTo(disposables)
    }

    /**
     * The show event fires on every start, and the matching hide event fires on every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.ConfirmationChangePasswordScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.ConfirmationChangePasswordScreen::class.simpleName)
    }
}
