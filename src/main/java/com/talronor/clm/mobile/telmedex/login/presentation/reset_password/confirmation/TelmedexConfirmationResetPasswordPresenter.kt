/*
 * Sends the confirmation screen's continue-button clicks to the router's previousScreen. It also
 * logs an analytics view each time the lifecycle reaches ON_START. The click subscription is made
 * in init and kept in disposables.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.reset_password.confirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexConfirmationResetPasswordPresenter(
        private val view: TelmedexLoginContract.TelmedexConfirmationResetPasswordView,
        viewModel: Architecture.ViewModel<Any?>,
        private val router: Architecture.Router,
        val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<Any?, Architecture.ViewModel<Any?>>(viewModel, uiEventHandler), TelmedexLoginContract.TelmedexConfirmationResetPasswordPresenter {

    init {
        // This subscribes during construction, so the view must already be able to supply
        // buttonContinuePressed when the presenter is built.
        view.buttonContinuePressed().subscribe {
            onContinueClick()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The pair's first and second components are passed as the two logView arguments.
        analytics.logView(TelmedexGoogleAnalyticsClassName.FORGOT_PASSWORD_SUCCESS.first, TelmedexGoogleAnalyticsClassName.FORGOT_PASSWORD_SUCCESS.second)
    }

    private fun onContinueClick() {
        router.previousScreen()
    }
}
