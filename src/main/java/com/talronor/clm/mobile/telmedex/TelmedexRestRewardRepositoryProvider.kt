/*
 * Supplies the REST reward repository by asking the container's Retrofit instance to generate it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.data.TelmedexRestRewardRepository
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import retrofit2.Retrofit

internal object TelmedexRestRewardRepositoryProvider : (NoArgBindingKodein) -> TelmedexRestRewardRepository {

    /**
     * Retrofit generates the implementation, so TelmedexRestRewardRepository must be a Retrofit
     * service interface.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexRestRewardRepository {
        // Retrofit is resolved on each call, and create returns a new proxy each time, so any
        // sharing of the result comes from how this provider is bound.
        return provider.kodein.Instance(object : TypeReference<Retrofit>() {}).create(TelmedexRestRewardRepository::class.java)
    }

}
