/*
 * A Kodein provider function that returns a CLMSwitchStyles built with its no-argument
 * constructor.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMSwitchStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SwitchStylesFactory : Function1<NoArgBindingKodein, CLMSwitchStyles> {
    override fun invoke(provider: NoArgBindingKodein): CLMSwitchStyles {
        // A new instance on every call.
        return CLMSwitchStyles()
    }
}
