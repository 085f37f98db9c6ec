/*
 * Creates the virtual pot view model for a fragment, passing the object id read from the
 * fragment's arguments bundle to viewModelOf as an extra argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexVirtualPotViewModelFactory : (BindingKodein, Fragment) -> TelmedexVirtualPotViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexVirtualPotViewModel {
        // Falls back to 0 when the fragment has no arguments
        val objectId = fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L

        // A bundle that exists but lacks OBJECT_ID also gives 0 here, because Bundle.getLong
        // defaults to zero.
        return fragment.viewModelOf(TelmedexVirtualPotViewModel::class.java, objectId)
    }
}
