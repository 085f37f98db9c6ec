/*
 * Gets a TelmedexBrandsViewModel for a fragment, passing a list-type value read from the
 * fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.TelmedexBrandsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object BrandsViewModelFactory : (BindingKodein, Fragment) -> TelmedexBrandsViewModel {

    override fun invoke(kodeinAware: BindingKodein, fragment: Fragment): TelmedexBrandsViewModel {
        // Bundle.getInt gives 0 for a missing key, so the ALL ordinal is used only when arguments
        // is null; with arguments present but lacking OBJECT_ID, extras is 0.
        val extras = fragment.arguments?.getInt(BaseFragment.OBJECT_ID) ?: TelmedexBrandsContract.TelmedexBrandsView.ListType.ALL.ordinal

        // The binding context is not read; only the fragment and extras reach viewModelOf.
        return fragment.viewModelOf(TelmedexBrandsViewModel::class.java, extras)
    }
}
