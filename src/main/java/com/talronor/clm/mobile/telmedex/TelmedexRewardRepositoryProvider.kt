/*
 * Assembles a TelmedexRewardRepository from four dependencies taken from the root container: a
 * local repository, the REST reward repository, the token repository and a thread executor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.data.TelmedexRestRewardRepository
import com.talronor.clm.mobile.telmedex.redemption.reward.data.TelmedexRewardRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * It takes no factory argument, so what it returns depends only on what the container resolves for
 * those four types.
 */
internal object TelmedexRewardRepositoryProvider : (NoArgBindingKodein) -> TelmedexRewardRepository {

    /**
     * A type with no binding makes the lookup fail when this provider runs, not when the binding
     * is registered.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexRewardRepository {
        // Dependencies come from the root container. The argument order must match the
        // TelmedexRewardRepository constructor.
        return TelmedexRewardRepository(
            provider.kodein.Instance(object : TypeReference<Architecture.LocalRepository>() {}),
            provider.kodein.Instance(object : TypeReference<TelmedexRestRewardRepository>() {}),
            provider.kodein.Instance(object : TypeReference<Architecture.TokenRepository>() {}),
            provider.kodein.Instance(object : TypeReference<ThreadExecutor>() {})
        )
    }

}
