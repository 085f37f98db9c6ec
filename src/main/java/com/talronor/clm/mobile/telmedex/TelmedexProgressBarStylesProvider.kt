/*
 * Supplies a new TelmedexProgressBarStyles built with its no-argument constructor on each call,
 * reading nothing from the binding context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.style.TelmedexProgressBarStyles
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexProgressBarStylesProvider : Function1<NoArgBindingKodein, TelmedexProgressBarStyles> {
    override fun invoke(singleton: NoArgBindingKodein): TelmedexProgressBarStyles {
        return TelmedexProgressBarStyles()
    }
}
