/*
 * Gives Kodein a factory that returns the permission view model for a given fragment through
 * viewModelOf, so the fragment alone picks which instance is returned.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.profile.presentation.permission.TelmedexPermissionViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPermissionViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexPermissionViewModel {

    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment) =
        viewModelOf(fragment, TelmedexPermissionViewModel::class.java)
}
