/*
 * Returns the AddressSelectViewModel for the given fragment through the viewModelOf helper with no
 * extra arguments. The address details factory, by contrast, also passes an address id.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.member.address.presentation.AddressSelectViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

object AddressSelectViewModelFactory :
    (BindingKodein, Fragment) -> AddressSelectViewModel {
    override fun invoke(
        kodein: BindingKodein,
        fragment: Fragment
    ): AddressSelectViewModel {
        return fragment.viewModelOf(AddressSelectViewModel::class.java)
    }

}
