/*
 * Builds the address details view model for a fragment. It reads an address id from the fragment's
 * arguments and hands the id, together with the view model class, to viewModelOf.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.member.address.presentation.AddressDetailsViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

object AddressDetailsViewModelFactory :
    (BindingKodein, Fragment) -> AddressDetailsViewModel {

    override fun invoke(
        kodein: BindingKodein,
        fragment: Fragment
    ): AddressDetailsViewModel {
        // -1 when no address id was passed in the arguments
        val addressId = fragment.arguments?.get(BaseFragment.OBJECT_ID) as? Long ?: -1L
        // If the value stored under OBJECT_ID is not a Long (an Int, for example), the safe cast
        // fails and the id also becomes -1L.
        return fragment.viewModelOf(AddressDetailsViewModel::class.java, addressId)
    }
}
