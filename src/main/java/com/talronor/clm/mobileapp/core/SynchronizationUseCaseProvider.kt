/*
 * Assembles the domain SynchronizationUseCase from seven Kodein lookups and passes them to its
 * constructor in the order they are resolved.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object SynchronizationUseCaseProvider : (NoArgBindingKodein) -> SynchronizationUseCase {
    override fun invoke(factory: NoArgBindingKodein): SynchronizationUseCase {
        val synchronizationRepository = factory.instance<Architecture.SynchronizationRepository>()
        val localRepository = factory.instance<Architecture.LocalRepository>()
        val schedulerApplier = factory.instance<Architecture.SchedulerApplier>()
        // This resolves the data-layer SynchronizationContract.SynchronizationUseCase, a different
        // type from the domain SynchronizationUseCase being built here.
        val synchronizationUseCase = factory.instance<SynchronizationContract.SynchronizationUseCase>()
        // The interval interface is written with its full package because the imported name
        // SynchronizationContract already refers to the data-layer contract.
        val configurationSynchronizationInterval = factory.instance<com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.ConfigurationSynchronizationInterval>()
        val threadExecutor = factory.instance<ThreadExecutor>()
        val errorHandler = factory.instance<Architecture.ErrorHandler>()
        return SynchronizationUseCase(
            synchronizationRepository, localRepository, schedulerApplier,
            synchronizationUseCase, configurationSynchronizationInterval, threadExecutor, errorHandler
        )
    }
}
