/*
 * A Kodein provider function that returns a CLMSpinnerStyles built with its no-argument
 * constructor.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMSpinnerStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SpinnerStylesFactory : Function1<NoArgBindingKodein, CLMSpinnerStyles> {
    override fun invoke(provider: NoArgBindingKodein): CLMSpinnerStyles {
        // A new instance on every call.
        return CLMSpinnerStyles()
    }
}
