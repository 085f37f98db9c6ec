/*
 * Creates the all-brands search-result view model for a fragment and hands it the object id stored
 * in that fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.presentation.search.all.result.TelmedexAllBrandsSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexAllBrandsSearchResultViewModelFactory :
        (BindingKodein, Fragment) -> TelmedexAllBrandsSearchResultViewModel {
    override fun invoke(bindingKodein: BindingKodein, f: Fragment): TelmedexAllBrandsSearchResultViewModel {
        // A null arguments bundle and a missing OBJECT_ID key both give an empty string, so
        // viewModelOf always receives a non-null id.
        val objectId = f.arguments?.getString(BaseFragment.OBJECT_ID)
                ?: ""

       return f.viewModelOf(TelmedexAllBrandsSearchResultViewModel::class.java, objectId)
    }
}
