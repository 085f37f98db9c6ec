/*
 * Supplies the list of IncludeView items to Kodein; it always returns an empty list and ignores
 * the container.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.menu.IncludeView
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object IncludeViewsProvider: (NoArgBindingKodein) -> List<IncludeView> {
    override fun invoke(kodein: NoArgBindingKodein): List<IncludeView> {
        return emptyList()
    }
}
