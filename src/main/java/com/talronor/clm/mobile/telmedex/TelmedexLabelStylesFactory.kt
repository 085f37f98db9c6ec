package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Creates an TelmedexLabelStyles without taking anything from the container.
 */
internal object TelmedexLabelStylesFactory : (NoArgBindingKodein) -> TelmedexLabelStyles {
    override operator fun invoke(binding: NoArgBindingKodein): TelmedexLabelStyles = with(binding) {
        TelmedexLabelStyles()
    }
}
