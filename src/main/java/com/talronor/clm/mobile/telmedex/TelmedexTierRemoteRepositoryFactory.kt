package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexTierRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import retrofit2.Retrofit

internal object TelmedexTierRemoteRepositoryFactory : (NoArgBindingKodein) ->
TelmedexTierRemoteRepository {

    /**
     * Retrofit builds a proxy implementing the TelmedexTierRemoteRepository interface from the
     * Retrofit instance bound for this ref.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexTierRemoteRepository {
        val retrofit: Retrofit = kodein.kodein.Instance(TierRemoteRepositoryRetrofitRef(), null)
        return retrofit.create(TelmedexTierRemoteRepository::class.java)
    }
}
