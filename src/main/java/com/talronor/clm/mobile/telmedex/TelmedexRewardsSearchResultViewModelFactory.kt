/*
 * Obtains the TelmedexRewardsSearchResultViewModel attached to a fragment through viewModelOf. The
 * id read from the fragment's arguments is passed along with it.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search.TelmedexRewardsSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardsSearchResultViewModelFactory : (BindingKodein, Fragment) -> TelmedexRewardsSearchResultViewModel {
    override fun invoke(bk: BindingKodein, f: Fragment): TelmedexRewardsSearchResultViewModel {
        // If the fragment has no arguments bundle or no OBJECT_ID entry, an empty string is passed
        // instead of null.
        return viewModelOf(
            f,
            TelmedexRewardsSearchResultViewModel::class.java,
            f.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        )
    }
}
