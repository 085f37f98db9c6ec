/*
 * Gives Kodein a factory that takes a fragment and returns the biometric permission view model
 * through the shared viewModelOf helper.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.profile.presentation.permission.biometric.TelmedexBiometricPermissionViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexBiometricPermissionViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexBiometricPermissionViewModel {

    /**
     * The binding container is not consulted, so only the fragment decides which instance comes
     * back.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment) =
        viewModelOf(fragment, TelmedexBiometricPermissionViewModel::class.java)
}
