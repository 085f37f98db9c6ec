/*
 * Builds the menu use case for Kodein from three bindings resolved on the spot: the scheduler
 * applier, the application state and the menu repository. All three must be bound in the same
 * container, or resolution fails when this provider runs.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.menu.MenuUseCase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object MenuUseCaseProvider : (NoArgBindingKodein) -> MenuUseCase {

    /**
     * Named arguments tie each resolved dependency to its parameter whatever the constructor
     * order.
     */
    override fun invoke(binding: NoArgBindingKodein): MenuUseCase {
        return MenuUseCase(
            schedulerApplier = binding.instance<Architecture.SchedulerApplier>(),
            applicationState = binding.instance<ApplicationContract.ApplicationState>(),
            repository = binding.instance<MenuContract.MenuRepository>()
        )
    }
}
