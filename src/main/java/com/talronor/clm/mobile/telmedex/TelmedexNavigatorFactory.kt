package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

// Exposes the Telmedex navigator as a navigator over generic navigation screens.
internal object TelmedexNavigatorFactory : (NoArgBindingKodein) -> Architecture.Navigator<Architecture.Navigator.NavigationScreen> {
    /**
     * Needs a binding for Architecture.Navigator<TelmedexScreen>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(kodein: NoArgBindingKodein): Architecture.Navigator<Architecture.Navigator.NavigationScreen> {
        // Generic arguments are erased at runtime, so this cast only changes the static type.
        return kodein.instance<Architecture.Navigator<TelmedexScreen>>() as Architecture.Navigator<Architecture.Navigator.NavigationScreen>
    }
}
