/*
 * Connects the reset-password view to its view model. Email edits and send-button presses from the
 * view are forwarded to the view model. Each state passed to onViewStateChanged is either drawn by
 * the view or, once the reset has succeeded, turned into navigation to the next screen.
 * Subscriptions are made in the constructor and collected in the inherited disposables. A screen
 * view is logged to analytics each time the lifecycle reaches start.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.reset_password

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexResetPasswordPresenter(
        private val view: TelmedexLoginContract.TelmedexResetPasswordView,
        viewModel: TelmedexLoginContract.TelmedexResetPasswordViewModel,
        private val router: Architecture.Router,
        val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler) :
        BasePresenter<TelmedexLoginContract.TelmedexResetPasswordViewState, TelmedexLoginContract.TelmedexResetPasswordViewModel>(viewModel, uiEventHandler),
        TelmedexLoginContract.TelmedexResetPasswordPresenter {

    init {
        // Called here on creation and again after a successful reset, just before leaving the
        // screen.
        viewModel.rendered()

        view.emailChanged().subscribe {
            viewModel.emailChanged(it)
        }.addTo(disposables)

        view.resetPasswordPressed().subscribe {
            // Moving focus off the email field first matters because render picks the empty-field
            // error only when the field is unfocused.
            view.requestToolbarFocus()
            viewModel.resetPassword()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The first and second components of FORGOT_PASSWORD become the two arguments of logView.
        analytics.logView(TelmedexGoogleAnalyticsClassName.FORGOT_PASSWORD.first,
                TelmedexGoogleAnalyticsClassName.FORGOT_PASSWORD.second)
    }

    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexResetPasswordViewState) {
        // On success the state is not rendered: the keyboard is hidden and the router moves on.
        if (state.resetPasswordSuccessful) {
            view.hideKeyboard()
            viewModel.rendered()
            router.nextScreen()
        } else {
            view.render(state)
        }
    }
}
