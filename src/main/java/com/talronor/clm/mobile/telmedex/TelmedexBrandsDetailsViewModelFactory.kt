/*
 * Supplies the brand details view model through the fragment's viewModelOf, passing an object id
 * taken from the fragment's arguments. The Kodein parameter is never read.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.presentation.details.TelmedexBrandsDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexBrandsDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexBrandsDetailsViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexBrandsDetailsViewModel {
        // If the fragment has no arguments bundle, or no string under BaseFragment.OBJECT_ID, an
        // empty string is passed rather than null.
        return fragment.viewModelOf(TelmedexBrandsDetailsViewModel::class.java, fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: "")
    }
}
