/*
 * Assembles a HouseholdRepository for Kodein from four bindings: a local repository, the
 * Retrofit-backed remote repository, a token repository and a thread executor. Each is looked up
 * through its own type token, so if any binding is missing, Kodein fails when this provider runs.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.data.HouseholdRemoteRepository
import com.talronor.clm.mobile.telmedex.household.data.HouseholdRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object HouseholdRepositoryProvider : Function1<NoArgBindingKodein, HouseholdRepository> {
    override fun invoke(provider: NoArgBindingKodein): HouseholdRepository {
        val local: Architecture.LocalRepository = provider.kodein.Instance(HouseholdLocalRepositoryTypeRef())
        val remote: HouseholdRemoteRepository = provider.kodein.Instance(HouseholdRemoteRepositoryTypeRef())
        val token: Architecture.TokenRepository = provider.kodein.Instance(HouseholdTokenRepositoryTypeRef())
        val executor: ThreadExecutor = provider.kodein.Instance(HouseholdThreadExecutorTypeRef())

        // The arguments are positional and must stay in the constructor's order: local, remote,
        // token, executor.
        return HouseholdRepository(
            local,
            remote,
            token,
            executor
        )
    }

}
