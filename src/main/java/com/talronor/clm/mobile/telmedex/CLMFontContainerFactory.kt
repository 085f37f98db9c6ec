/*
 * Provides a CLMFontContainer whose fonts are loaded from the Application taken from Kodein.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobile.telmedex.component.fonts.TelmedexBaseFonts
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontContainer
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object CLMFontContainerFactory : (NoArgBindingKodein) -> CLMFontContainer {
    override fun invoke(singleton: NoArgBindingKodein): CLMFontContainer {
        val clmFontContainer = CLMFontContainer().apply {
            // The Application is resolved inside apply, so the container exists before its fonts
            // are loaded and assigned.
            val application: Application = singleton.kodein.Instance(ApplicationRef(), null)
            this.fontsContainer = TelmedexBaseFonts.getBaseFonts(application)
        }

        return clmFontContainer
    }
}
