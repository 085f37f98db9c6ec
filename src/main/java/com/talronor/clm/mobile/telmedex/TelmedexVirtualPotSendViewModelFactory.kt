/*
 * Creates the virtual pot send view model for a fragment, seeding it with the pot serialized into
 * the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.send.TelmedexVirtualPotSendViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexVirtualPotSendViewModelFactory : (BindingKodein, Fragment) -> TelmedexVirtualPotSendViewModel {
    override fun invoke(controller: BindingKodein, fragment: Fragment): TelmedexVirtualPotSendViewModel {
        // When the arguments bundle is null or has no OBJECT_ID entry, this falls back to a
        // TelmedexVirtualPot built from an empty string and 0.
        val virtualPot = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
            ?: TelmedexVirtualPotContract.TelmedexVirtualPot("", 0)
        return fragment.viewModelOf(TelmedexVirtualPotSendViewModel::class.java, virtualPot)
    }
}
