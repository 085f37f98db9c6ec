/*
 * Creates a CLMColorContainer whose colorPalette is the default palette built from the Application
 * resolved out of Kodein.
 */
package com.talronor.clm.mobileapp.core

import android.app.Application
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorPalette
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object ColorContainerProvider : Function1<NoArgBindingKodein, CLMColorContainer> {
    override fun invoke(provider: NoArgBindingKodein): CLMColorContainer {
        return CLMColorContainer().apply {
            // An Application must be bound in the same container, or this lookup fails before any
            // palette is set.
            val app = provider.instance<Application>()
            // The palette is assigned inside apply, so the returned container already holds it.
            CLMColorPalette.getDefaultColorPalette(app).also { colorPalette ->
                this.colorPalette = colorPalette
            }
        }
    }
}
