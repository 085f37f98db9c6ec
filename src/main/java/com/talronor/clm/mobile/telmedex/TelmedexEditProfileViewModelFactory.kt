/*
 * Supplies a TelmedexEditProfileViewModel for a Fragment through viewModelOf, given the fragment
 * and the view model's Java class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.profile.presentation.edit.TelmedexEditProfileViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexEditProfileViewModelFactory : (BindingKodein, Fragment) -> TelmedexEditProfileViewModel {
    override fun invoke(bind: BindingKodein, fragment: Fragment): TelmedexEditProfileViewModel {
        // bind goes unused, so the result depends only on the fragment argument.
        return viewModelOf(fragment, TelmedexEditProfileViewModel::class.java)
    }
}
