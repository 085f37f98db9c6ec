/*
 * Supplies the concrete TelmedexSettingsViewModel for a fragment passed as the factory argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.settings.presentation.TelmedexSettingsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSettingsViewModelFactory : (BindingKodein, Fragment) -> TelmedexSettingsViewModel {
    /**
     * Hands the fragment and the TelmedexSettingsViewModel class to viewModelOf, so the result is
     * whatever that helper returns for this pair.
     */
    override fun invoke(
        factory: BindingKodein,
        fragment: Fragment
    ): TelmedexSettingsViewModel = fragment.viewModelOf(TelmedexSettingsViewModel::class.java)
}
