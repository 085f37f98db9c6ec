/*
 * Shows the user's permission settings and routes each switch change to the right place. On every
 * resume it asks the view model to reload the biometric, geolocation, push and camera permission
 * values, and each new view state is passed straight to the view. Biometric enabling goes to a
 * separate route and newsletter changes go to the view model. Push, geolocation and camera taps
 * only open system settings, and their new values are read on the next resume.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.profile.TelmedexBiometricPermissionRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexPermissionPresenter(
        private val view: TelmedexProfileContract.TelmedexPermissionView,
        viewModel: TelmedexProfileContract.TelmedexPermissionViewModel,
        private val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexProfileContract.TelmedexPermissionViewState, TelmedexProfileContract.TelmedexPermissionViewModel>(viewModel, uiEventHandler), TelmedexProfileContract.TelmedexPermissionPresenter {

    /**
     * Runs on every resume, so changes the user made in system settings are picked up on returning
     * to the app.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewModel.getUserBiometricPermission()
        viewModel.getGeoPermission()
        viewModel.getPushPermission()
        viewModel.getCameraPermission()
    }

    override fun onViewStateChanged(state: TelmedexProfileContract.TelmedexPermissionViewState) {
        view.render(state)
    }

    override fun onBiometricPermissionSwitched(value: Boolean) {
        // Does nothing when the value already matches the state, so a switch callback repeating
        // the current value is ignored; does nothing when the device lacks biometric support.
        if(viewModel.state.userBiometricPermission != value && viewModel.state.supportBiometric) {
            // Enabling needs its own screen flow, so it only navigates; disabling is applied
            // directly through the view model.
            if (value) {
                router.nextScreen(TelmedexBiometricPermissionRoute)
            } else {
                viewModel.onBiometricPermissionSwitched(value)
            }
        }
    }

    override fun onNotificationPermissionSwitched() {
        val mIntent = Intent()

        // From API 26 the platform action and package extra are used; older versions get the same
        // action as a literal string plus package and uid extras.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, view.getContext().packageName)
        } else{
            mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            mIntent.putExtra("app_package", view.getContext().packageName)
            mIntent.putExtra("app_uid", view.getContext().applicationInfo.uid)
        }

        // Nothing comes back from the settings screen; the push switch is corrected by the reload
        // in onResume.
        ContextCompat.startActivity(view.getContext(), mIntent, null)
    }

    override fun onNewsletterPermissionSwitched(value: Boolean) {
        viewModel.onNewsletterPermissionSwitched(value)
    }

    /**
     * The app cannot grant this permission itself, so the user is sent to the app's system
     * settings page.
     */
    override fun onGeolocationPermissionSwitched() {
        openApplicationSettings()
    }

    override fun onCameraPermissionSwitched() {
        openApplicationSettings()
    }

    private fun openApplicationSettings() {
        ContextCompat.startActivity(
                view.getContext(),
                Intent().apply {
                    action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package URI makes the details page open for this app.
                    data = Uri.fromParts("package", view.getContext().packageName, null)
                },
                null
        )
    }

}
