/*
 * Builds a MenuRepository from a no-argument Kodein binding, pulling its local repository,
 * scheduler applier and application state from the container, each matched by its inferred
 * parameter type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.menu.MenuRepository
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object MenuRepositoryProvider : (NoArgBindingKodein) -> MenuRepository {
    override operator fun invoke(provider: NoArgBindingKodein): MenuRepository = with(provider) {
        MenuRepository(
            localRepository = instance(),
            schedulerApplier = instance(),
            applicationState = instance()
        )
    }
}
