/*
 * Supplies the home view model for a Kodein factory binding keyed by Fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.home.presentation.TelmedexHomeViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexHomeViewModelFactory : Function2<BindingKodein, Fragment, TelmedexHomeViewModel> {

    /**
     * Calls viewModelOf on the hosting activity, not the fragment, and requireActivity throws
     * IllegalStateException when the fragment is not attached.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexHomeViewModel =
        fragment.requireActivity().viewModelOf(TelmedexHomeViewModel::class.java)
}
