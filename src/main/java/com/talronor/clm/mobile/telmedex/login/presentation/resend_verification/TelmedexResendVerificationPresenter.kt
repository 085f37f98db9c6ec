/*
 * Connects the resend-verification view to its view model. Email edits and send-button presses
 * from the view are forwarded to the view model. Each view state passed to onViewStateChanged
 * either moves on to the next screen or is rendered back into the view. The subscriptions are made
 * once, at construction, and added to disposables. onStart logs a screen view to analytics when
 * the lifecycle reaches ON_START.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.resend_verification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexResendVerificationPresenter(
        private val view: TelmedexLoginContract.TelmedexResendVerificationView,
        viewModel: TelmedexLoginContract.TelmedexResendVerificationViewModel,
        private val router: Architecture.Router,
        val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexLoginContract.TelmedexResetPasswordViewState, TelmedexLoginContract.TelmedexResendVerificationViewModel>(viewModel, uiEventHandler),
        TelmedexLoginContract.TelmedexResendVerificationPresenter {

    init {
        viewModel.rendered()

        view.emailChanged().subscribe {
            viewModel.emailChanged(it)
        }.addTo(disposables)

        // Focus moves to the toolbar before the request is sent, so the email field is no longer
        // focused. The screen uses that focus to decide which invalid-email error to show.
        view.resendVerificationPressed().subscribe {
            view.requestToolbarFocus()
            viewModel.resendVerification()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
                TelmedexGoogleAnalyticsClassName.RESEND_ACTIVATION.first,
                TelmedexGoogleAnalyticsClassName.RESEND_ACTIVATION.second
        )
    }

    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexResetPasswordViewState) {
        // A successful state hides the keyboard and navigates away instead of rendering, so the
        // view never draws that state.
        if (state.resetPasswordSuccessful) {
            view.hideKeyboard()
            viewModel.rendered()
            router.nextScreen()
        } else {
            view.render(state)
        }
    }
}
