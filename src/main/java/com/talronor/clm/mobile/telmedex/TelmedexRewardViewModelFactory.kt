/*
 * Resolves the reward view model through viewModelOf, keyed on the fragment's host activity rather
 * than the fragment itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.TelmedexRewardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardViewModelFactory : (BindingKodein, Fragment) -> TelmedexRewardViewModel {

    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexRewardViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while it is attached.
        return viewModelOf(fragment.requireActivity(), TelmedexRewardViewModel::class.java)
    }
}
