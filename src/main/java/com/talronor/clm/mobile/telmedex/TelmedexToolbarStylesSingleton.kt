/*
 * Creates a TelmedexToolbarStyles with its no-argument constructor, ignoring the binding context,
 * so nothing from the container affects it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexToolbarStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexToolbarStylesSingleton : (NoArgBindingKodein) -> TelmedexToolbarStyles {
    override fun invoke(singleton: NoArgBindingKodein): TelmedexToolbarStyles {
        return TelmedexToolbarStyles()
    }
}
