/*
 * Creates a SynchronizationUseCase from three container bindings (local repository, scheduler
 * applier, thread executor), each resolved by type when this binding runs and passed in
 * constructor order.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object DataSynchronizationUseCaseProvider : (NoArgBindingKodein) -> SynchronizationUseCase {
    override fun invoke(dependency: NoArgBindingKodein): SynchronizationUseCase {
        // The cast exposes the whole container for the lookups below; any other receiver type
        // throws ClassCastException.
        val kodein = (dependency as KodeinAwareBase).kodein

        return SynchronizationUseCase(
            kodein.instance<Architecture.LocalRepository>(),
            kodein.instance<Architecture.SchedulerApplier>(),
            kodein.instance<ThreadExecutor>()
        )
    }
}
