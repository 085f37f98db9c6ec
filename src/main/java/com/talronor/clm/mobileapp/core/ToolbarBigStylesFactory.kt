/*
 * A Kodein provider function that returns a CLMToolbarBigStyles built with its no-argument
 * constructor.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMToolbarBigStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ToolbarBigStylesFactory : Function1<NoArgBindingKodein, CLMToolbarBigStyles> {
    override fun invoke(provider: NoArgBindingKodein): CLMToolbarBigStyles {
        // A new instance on every call.
        return CLMToolbarBigStyles()
    }
}
