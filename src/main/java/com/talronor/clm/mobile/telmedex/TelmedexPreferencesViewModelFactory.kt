/*
 * Creates the communication-preferences view model by passing the fragment to viewModelOf, with no
 * extra arguments. The Kodein binding passed in is ignored.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.settings.presentation.communicationPreferences.TelmedexPreferencesViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPreferencesViewModelFactory : (BindingKodein, Fragment) -> TelmedexPreferencesViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexPreferencesViewModel {
        return viewModelOf(fragment, TelmedexPreferencesViewModel::class.java)
    }
}
