/*
 * Type token for the view and fragment pair that Kodein passes when building the presenter.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.presentation

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.github.salomonbrys.kodein.TypeReference

class ViewAndFragmentTypeReference : TypeReference<Pair<TelmedexLockScreenContract.TelmedexUnlockedDeviceView, Fragment>>()
