package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexToolbarBigStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Style factory for the big toolbar.
 */
internal object ToolbarBigStylesFactory {
    /**
     * Returns a new TelmedexToolbarBigStyles on every call.
     */
    operator fun invoke(kodeinAware: NoArgBindingKodein): TelmedexToolbarBigStyles {
       return TelmedexToolbarBigStyles()
    }
}
