/*
 * Function for a no-argument Kodein binding that constructs a new TelmedexRadioButtonStyles on
 * every invocation, without reading anything from the binding context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexRadioButtonStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexRadioButtonStylesFactory: (NoArgBindingKodein) -> TelmedexRadioButtonStyles {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexRadioButtonStyles {
        return TelmedexRadioButtonStyles()
    }
}
