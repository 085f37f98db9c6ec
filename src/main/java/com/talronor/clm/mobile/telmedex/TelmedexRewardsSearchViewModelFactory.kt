/*
 * Obtains the TelmedexRewardsSearchViewModel attached to a fragment through viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search.TelmedexRewardsSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardsSearchViewModelFactory : (BindingKodein, Fragment) -> TelmedexRewardsSearchViewModel {
    override fun invoke(bk: BindingKodein, f: Fragment): TelmedexRewardsSearchViewModel {
        // Unlike the result view model factory, no id from the fragment's arguments is passed, so
        // the view model is built from its class alone.
        return viewModelOf(f, TelmedexRewardsSearchViewModel::class.java)
    }
}
