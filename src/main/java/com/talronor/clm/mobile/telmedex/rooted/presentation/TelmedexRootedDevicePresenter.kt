/*
 * Drives the rooted-device screen. On construction it subscribes to the view's finish-button
 * clicks. It logs a screen view to analytics each time the lifecycle reaches ON_START. Each click
 * finishes the hosting activity only once the view model state shows the logout has completed.
 */
package com.talronor.clm.mobile.telmedex.rooted.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.rooted.TelmedexRootedDeviceContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import io.reactivex.rxkotlin.addTo

class TelmedexRootedDevicePresenter(
    val view: TelmedexRootedDeviceContract.TelmedexRootedDeviceView,
    val router: Architecture.Router,
    viewModel: TelmedexRootedDeviceContract.TelmedexRootedDeviceViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val activityWrapper: ActivityWrapper) :
    BasePresenter<TelmedexRootedDeviceContract.TelmedexRootedDeviceViewState, TelmedexRootedDeviceContract.TelmedexRootedDeviceViewModel>(viewModel, uiEventHandler),
    TelmedexRootedDeviceContract.TelmedexRootedDevicePresenter {

    init {
        // Runs during construction, so the view must already contain its finish button when the
        // presenter is created. The subscription is added to disposables so it is disposed with
        // the presenter's other subscriptions.
        view.buttonFinishPressed()
            .subscribe {
                onFinishClick()
            }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.ROOTED_DEVICE.first,
            TelmedexGoogleAnalyticsClassName.ROOTED_DEVICE.second
        )
    }

    private fun onFinishClick() {
        // A click that arrives before the logout completes is ignored, and a null activity also
        // makes the click do nothing. The user stays on this screen until both conditions allow
        // finishing.
        if (viewModel.state.logouted) {
            activityWrapper.activity?.finish()
        }
    }
}
