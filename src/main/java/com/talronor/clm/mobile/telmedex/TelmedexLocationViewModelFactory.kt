/*
 * Factory that gets TelmedexLocationViewModel through viewModelOf on the fragment's host activity
 * rather than on the fragment itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.location.presentation.TelmedexLocationViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

class TelmedexLocationViewModelFactory : (BindingKodein, Fragment) -> TelmedexLocationViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexLocationViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // factory may only run while the fragment has an activity.
        return fragment.requireActivity().viewModelOf(TelmedexLocationViewModel::class.java)
    }
}
