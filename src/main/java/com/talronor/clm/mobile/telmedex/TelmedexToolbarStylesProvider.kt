/*
 * Creates a TelmedexToolbarStyles with its no-argument constructor and needs nothing from the
 * container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexToolbarStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexToolbarStylesProvider : (NoArgBindingKodein) -> TelmedexToolbarStyles {

    override fun invoke(singleton: NoArgBindingKodein): TelmedexToolbarStyles {
        // Each call builds a new instance, so any sharing depends on how this provider is bound.
        return TelmedexToolbarStyles()
    }

}
