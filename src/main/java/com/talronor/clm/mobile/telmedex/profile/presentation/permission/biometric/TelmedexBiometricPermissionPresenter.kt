/*
 * Wires the biometric-permission view's password and confirm streams into the view model. It logs
 * a screen view when the lifecycle starts. Each view state then either renders or, once login
 * succeeds, closes the screen.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.permission.biometric

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexBiometricPermissionPresenter(
        val view: TelmedexProfileContract.TelmedexBiometricPermissionView,
        viewModel: TelmedexProfileContract.TelmedexBiometricPermissionViewModel,
        private val router: Architecture.Router,
        private val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexProfileContract.TelmedexBiometricPermissionViewState, TelmedexProfileContract.TelmedexBiometricPermissionViewModel>(viewModel, uiEventHandler), TelmedexProfileContract.TelmedexBiometricPermissionPresenter {

    /**
     * Both subscriptions are made once, at construction, and are kept in disposables rather than
     * held individually.
     */
    init {
        view.passwordChanged()
                .subscribe { updatedData -> viewModel.passwordChanged(updatedData) }
                .addTo(disposables)

        view.confirmPressed()
                .subscribe {
                    // Focus moves to the toolbar before login starts, which takes it off the
                    // password field.
                    view.requestToolbarFocus()
                    viewModel.login()
                }
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The with block makes the analytics pair the receiver, so first and second are its two
        // elements passed to logView.
        with(TelmedexGoogleAnalyticsClassName.CUSTOMER_PROFILE_BIOMETRIC_PERMISSION) {
            analytics.logView(first, second)
        }
    }

    override fun onViewStateChanged(state: TelmedexProfileContract.TelmedexBiometricPermissionViewState) {
        state.run {
            // On success, the keyboard and progress are cleared and the router goes back. Render
            // is skipped for that state, so the view keeps what it last drew.
            if (loginSuccessful) {
                view.hideKeyboard()
                view.hideProgress()
                router.previousScreen()
            } else {
                view.render(this)
            }
        }
    }

}
