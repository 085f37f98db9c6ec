package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexEditTextStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexEditTextStylesSingleton : (NoArgBindingKodein) -> TelmedexEditTextStyles {
    /**
     * Reads nothing from kodein, so each call returns a new TelmedexEditTextStyles.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexEditTextStyles =
        TelmedexEditTextStyles()
}
