/*
 * Holds whether the device has a screen lock; the state starts as false and is replaced by the
 * lock-screen manager's answer whenever checkSecurity runs.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase

class TelmedexUnlockedDeviceViewModel(app: Application)
    : TelmedexViewModel<TelmedexLockScreenContract.TelmedexUnlockedDeviceViewState>(app), TelmedexLockScreenContract.TelmedexUnlockedDeviceViewModel {

    private val lockScreenManager = (app.injector() as KodeinAwareBase).kodein.Instance(LockScreenManagerTypeReference())

    override fun checkSecurity() {
        // Copies the current state with its first field set to the manager's result, then
        // publishes the copy.
        setState(state.copy(lockScreenManager.isScreenLockedEnabled()))
    }

    override fun getDefaultViewState() = TelmedexLockScreenContract.TelmedexUnlockedDeviceViewState(false)
}
