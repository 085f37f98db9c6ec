package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Each invocation builds a new TelmedexButtonStyles; nothing is cached here.
 */
object TelmedexButtonStylesFactory : (NoArgBindingKodein) -> TelmedexButtonStyles {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): TelmedexButtonStyles = TelmedexButtonStyles()
}
