/*
 * Supplies Kodein with TelmedexSpinnerStyles; it ignores the container argument and builds a new
 * instance with no arguments on each call.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexSpinnerStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexSpinnerStylesBinding : (NoArgBindingKodein) -> TelmedexSpinnerStyles {
    override fun invoke(provider: NoArgBindingKodein): TelmedexSpinnerStyles {
        return TelmedexSpinnerStyles()
    }
}
