/*
 * Acts as a Kodein factory that obtains a TelmedexLoginBiometricViewModel through viewModelOf for
 * the given fragment and passes in the object id from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.login.presentation.login.biometric.TelmedexLoginBiometricViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLoginBiometricViewModelFactory : Function2<BindingKodein, Fragment, TelmedexLoginBiometricViewModel> {
    /**
     * If there is no arguments bundle or no OBJECT_ID entry, orEmpty() passes an empty string
     * instead of null.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexLoginBiometricViewModel =
        fragment.viewModelOf(
            TelmedexLoginBiometricViewModel::class.java,
            fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        )
}
