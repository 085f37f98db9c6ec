/*
 * Drives the confirmation screen shown after a verification mail is resent. It has no view state
 * of its own, so its view model is typed Any. When it is built, it subscribes to the view's
 * continue-click stream, and each click returns through the router to the previous screen. When
 * the lifecycle reaches ON_START, it logs a screen view to analytics.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.confirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexConfirmationResendVerificationPresenter(
    private val view: TelmedexLoginContract.TelmedexConfirmationResendVerificationView,
    viewModel: Architecture.ViewModel<Any>,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel, uiEventHandler), TelmedexLoginContract.TelmedexConfirmationResendVerificationPresenter {

    /**
     * Subscribes during construction, so the view's button must already be findable when the
     * presenter is created. The subscription is added to the BasePresenter disposables.
     */
    init {
        view
                .buttonContinuePressed()
                .subscribe { onContinueClick() }
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The pair's first and second values are passed to logView as its two arguments.
        with(TelmedexGoogleAnalyticsClassName.RESEND_ACTIVATION_SUCCESS) {
            analytics.logView(this.first, this.second)
        }
    }

    private fun onContinueClick() {
        router.previousScreen()
    }
}
