/*
 * Kodein type token for the presenter interface, which the unlocked-device screen uses to fetch
 * its presenter.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.presentation

import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.github.salomonbrys.kodein.TypeReference

class PresenterTypeReference : TypeReference<TelmedexLockScreenContract.TelmedexUnlockedDevicePresenter>()
