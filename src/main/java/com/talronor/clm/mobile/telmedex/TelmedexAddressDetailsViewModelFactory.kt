/*
 * Creates the address details view model for a fragment, keyed by the object id in that fragment's
 * arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexAddressDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexAddressDetailsViewModel {
    /**
     * Inside run the fragment is the receiver. An id stored under OBJECT_ID with a type other than
     * Long, such as an Int, fails the safe cast and becomes -1 too.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment) = fragment.run {
        // -1 when no object id was passed in the arguments
        val id = arguments?.get(BaseFragment.OBJECT_ID) as? Long ?: -1L
        viewModelOf(this, TelmedexAddressDetailsViewModel::class.java, id)
    }
}
