/*
 * Kodein factory that hands the fragment and the TelmedexUnlockedDeviceViewModel class to
 * viewModelOf. The result depends only on those two values.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.lock_screen.presentation.TelmedexUnlockedDeviceViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexUnlockedDeviceViewModelFactory : (BindingKodein, Fragment) -> TelmedexUnlockedDeviceViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexUnlockedDeviceViewModel =
        fragment.viewModelOf(TelmedexUnlockedDeviceViewModel::class.java)
}
