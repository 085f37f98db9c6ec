/*
 * Builds the SynchronizationRepository from four Kodein lookups: the local repository, the
 * SynchronizationRestRepository binding, a scheduler applier and the token repository.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRepository
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object SynchronizationRepositoryProvider : (NoArgBindingKodein) -> SynchronizationRepository {
    override fun invoke(factory: NoArgBindingKodein): SynchronizationRepository {
        val localRepository = factory.instance<Architecture.LocalRepository>()
        val synchronizationRestRepository = factory.instance<SynchronizationRestRepository>()
        val schedulerApplier = factory.instance<Architecture.SchedulerApplier>()
        val tokenRepository = factory.instance<Architecture.TokenRepository>()
        // Arguments are positional, so their order must stay in step with the
        // SynchronizationRepository constructor whenever either side changes.
        return SynchronizationRepository(
                localRepository, synchronizationRestRepository, schedulerApplier, tokenRepository)
    }
}
