/*
 * A Kodein provider function that returns a CLMToolbarStyles built with its no-argument
 * constructor.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMToolbarStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ToolbarStylesFactory : Function1<NoArgBindingKodein, CLMToolbarStyles> {
    override fun invoke(provider: NoArgBindingKodein): CLMToolbarStyles {
        // A new instance on every call.
        return CLMToolbarStyles()
    }
}
