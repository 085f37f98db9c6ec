/*
 * Groups the interfaces for the unlocked-device screen (its state, view, presenter and view model)
 * with the lock-screen manager and its re-authentication callbacks.
 */
package com.talronor.clm.mobile.telmedex.lock_screen

import com.talronor.clm.mobile.telmedex.lock_screen.data.TelmedexLockScreenException
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexLockScreenContract {

    /**
     * isSecuredDevice defaults to false, so the screen treats the device as unsecured until a
     * state with true is emitted.
     */
    data class TelmedexUnlockedDeviceViewState(
        val isSecuredDevice: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexUnlockedDeviceView: Architecture.Screen<TelmedexUnlockedDevicePresenter>,
        BaseView {
        fun onChangeConfigurationPressed(): Observable<Any>
        fun buttonFinishPressed(): Observable<Any>
    }

    interface TelmedexUnlockedDevicePresenter: Architecture.Presenter

    interface TelmedexUnlockedDeviceViewModel: Architecture.ViewModel<TelmedexUnlockedDeviceViewState> {
        fun checkSecurity()
    }

    interface TelmedexLockScreenManager: Architecture.CLMCallback{
        fun reAuthenticateUser(listener: TelmedexReAuthenticateListener)
        fun isScreenLockedEnabled(): Boolean
        /**
         * In LockScreenManager, onErrorAuthenticate fires synchronously inside reAuthenticateUser.
         * Success and cancel arrive later, through activityResult.
         */
        interface TelmedexReAuthenticateListener {
            fun onSuccessAuthenticate()
            fun onErrorAuthenticate(error: TelmedexLockScreenException.LockScreenException)
            fun onCancelAuthenticate()
        }
    }
}
