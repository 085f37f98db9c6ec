/*
 * Creates the TelmedexLocationFilterViewModel through viewModelOf, passing the fragment's activity
 * and the integer stored under BaseFragment.OBJECT_ID in the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.presentation.filter.TelmedexLocationFilterViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexLocationFilterViewModelFactory : (BindingKodein, Fragment) -> TelmedexLocationFilterViewModel {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. If arguments
     * is null, the null-to-Int cast throws, while a missing key yields 0.
     */
    override fun invoke(
        kodein: BindingKodein,
        fragment: Fragment
    ): TelmedexLocationFilterViewModel = viewModelOf(
        fragment.requireActivity(),
        TelmedexLocationFilterViewModel::class.java,
        fragment.arguments?.getInt(BaseFragment.OBJECT_ID) as Int
    )
}
