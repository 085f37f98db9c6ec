/*
 * Turns the unlocked-device view's click streams into actions: one opens the system security
 * settings, the other asks the router for the next screen. Both subscriptions are made in the
 * constructor, so the view must already expose its click observables when the presenter is built.
 * The subscriptions are kept in the base presenter's disposables. A lifecycle start hook logs the
 * screen view to analytics with the name pair from the analytics constants.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.presentation

import android.content.Intent
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexUnlockedDevicePresenter(
    val view: TelmedexLockScreenContract.TelmedexUnlockedDeviceView,
    val router: Architecture.Router,
    viewModel: TelmedexLockScreenContract.TelmedexUnlockedDeviceViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexLockScreenContract.TelmedexUnlockedDeviceViewState, TelmedexLockScreenContract.TelmedexUnlockedDeviceViewModel>(viewModel, uiEventHandler), TelmedexLockScreenContract.TelmedexUnlockedDevicePresenter {

    init {
        // Both subscriptions go into disposables so the base presenter can release them together.
        view.onChangeConfigurationPressed()
            .subscribe { startSettingActivity() }
            .addTo(disposables)

        view.buttonFinishPressed()
            .subscribe { router.nextScreen() }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.UNLOCKED_DEVICE_SCREEN.first, TelmedexGoogleAnalyticsClassName.UNLOCKED_DEVICE_SCREEN.second)
    }

    private fun startSettingActivity() {
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        // Started through the view's context, because the presenter keeps no context of its own.
        ContextCompat.startActivity(view.getContext(), intent, null)
    }
}
