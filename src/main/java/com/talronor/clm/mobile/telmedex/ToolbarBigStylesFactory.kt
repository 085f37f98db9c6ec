/*
 * Kodein no-argument provider body that constructs TelmedexToolbarBigStyles from nothing; the
 * binding context it receives is never read.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexToolbarBigStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ToolbarBigStylesFactory : (NoArgBindingKodein) -> TelmedexToolbarBigStyles {
    /**
     * Returns a new TelmedexToolbarBigStyles on every call.
     */
    override fun invoke(kodeinAware: NoArgBindingKodein): TelmedexToolbarBigStyles {
       return TelmedexToolbarBigStyles()
    }
}
