/*
 * Supplies the more-screen view model, looking it up against the fragment's host activity rather
 * than the fragment itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.more.presentation.TelmedexMoreViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexMoreViewModelFactory : (BindingKodein, Fragment) -> TelmedexMoreViewModel {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexMoreViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run after attachment.
        return viewModelOf(fragment.requireActivity(), TelmedexMoreViewModel::class.java)
    }
}
