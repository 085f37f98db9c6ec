package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.PlaceholderViewModel
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Supplies a view model that observes nothing, for screens that have no view model of their own.
 */
internal object PlaceholderViewModelProvider : (NoArgBindingKodein) -> PlaceholderViewModel {
    override fun invoke(kodein: NoArgBindingKodein): PlaceholderViewModel = PlaceholderViewModel()
}
