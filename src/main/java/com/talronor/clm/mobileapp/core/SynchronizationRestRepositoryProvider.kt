/*
 * Creates the SynchronizationRestRepository implementation by handing the interface to the
 * container's Retrofit instance, so its endpoints resolve against however that Retrofit was
 * configured.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object SynchronizationRestRepositoryProvider : (NoArgBindingKodein) -> SynchronizationRestRepository {
    override fun invoke(factory: NoArgBindingKodein): SynchronizationRestRepository {
        return factory.instance<Retrofit>().create(SynchronizationRestRepository::class.java)
    }
}
