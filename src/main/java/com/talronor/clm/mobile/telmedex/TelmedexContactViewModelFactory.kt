/*
 * Obtains a TelmedexContactViewModel through viewModelOf, passing the fragment's host activity
 * rather than the fragment itself as the owner.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.contact_form.presentation.TelmedexContactViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexContactViewModelFactory : (BindingKodein, Fragment) -> TelmedexContactViewModel {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this must
     * run only after attachment.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexContactViewModel = fragment.run {
            viewModelOf(requireActivity(), TelmedexContactViewModel::class.java)
    }
}
