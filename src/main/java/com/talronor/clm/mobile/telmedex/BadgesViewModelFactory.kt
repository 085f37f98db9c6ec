/*
 * Supplies the badges view model, obtained from the fragment's hosting activity rather than the
 * fragment itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.presentation.TelmedexBadgesViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

//region ViewModelFactory
internal object BadgesViewModelFactory : (BindingKodein, Fragment) -> TelmedexBadgesViewModel {
    override fun invoke(cxt: BindingKodein, fragment: Fragment): TelmedexBadgesViewModel {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return fragment.requireActivity().viewModelOf(TelmedexBadgesViewModel::class.java)
    }
}
