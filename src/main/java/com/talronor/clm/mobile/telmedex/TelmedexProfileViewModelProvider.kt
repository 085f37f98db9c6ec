/*
 * Supplies TelmedexProfileViewModel through the fragment's viewModelOf helper, which receives the
 * given Fragment and the view model class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.profile.presentation.TelmedexProfileViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexProfileViewModelProvider : Function2<BindingKodein, Fragment, TelmedexProfileViewModel> {
    /**
     * The binding container goes unused, so the view model's dependencies are not resolved here.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexProfileViewModel = fragment.viewModelOf(TelmedexProfileViewModel::class.java)
}
