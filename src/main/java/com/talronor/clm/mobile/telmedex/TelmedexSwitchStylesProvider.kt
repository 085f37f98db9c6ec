package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexSwitchStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexSwitchStylesProvider : (NoArgBindingKodein) -> TelmedexSwitchStyles {

    /**
     * The argument is ignored, and each call returns a new TelmedexSwitchStyles.
     */
    override fun invoke(singleton: NoArgBindingKodein): TelmedexSwitchStyles = TelmedexSwitchStyles()
}
