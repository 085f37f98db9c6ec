/*
 * Kodein factory that builds ClmSearchLocalRepositoryImpl from the container's
 * Architecture.LocalRepository and ThreadExecutor. instance() resolves each of them when invoke
 * runs, so both must already be bound or the lookup fails.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.search.ClmSearchLocalRepositoryImpl
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object ClmSearchLocalRepositoryBinding : (NoArgBindingKodein) -> ClmSearchLocalRepositoryImpl {
    override fun invoke(binding: NoArgBindingKodein): ClmSearchLocalRepositoryImpl {
        return ClmSearchLocalRepositoryImpl(
            binding.instance<Architecture.LocalRepository>(),
            binding.instance<ThreadExecutor>()
        )
    }
}
