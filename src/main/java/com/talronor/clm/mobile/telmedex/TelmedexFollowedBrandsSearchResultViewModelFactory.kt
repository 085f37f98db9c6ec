/*
 * Creates the followed-brands search-result view model for a fragment and passes it the object id
 * read from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.result.TelmedexFollowedBrandsSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexFollowedBrandsSearchResultViewModelFactory :
        (BindingKodein, Fragment) -> TelmedexFollowedBrandsSearchResultViewModel {
    override fun invoke(bindingKodein: BindingKodein, f: Fragment): TelmedexFollowedBrandsSearchResultViewModel {
        // Falls back to an empty string when arguments are null or lack OBJECT_ID, so the view
        // model never receives a null id.
        val objectId = f.arguments?.getString(BaseFragment.OBJECT_ID)
                ?: ""

       return f.viewModelOf(TelmedexFollowedBrandsSearchResultViewModel::class.java, objectId)
    }
}
