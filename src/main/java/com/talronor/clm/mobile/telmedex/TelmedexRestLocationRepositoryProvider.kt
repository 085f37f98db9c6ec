/*
 * Provider that asks the container's untagged Retrofit instance to generate an implementation of
 * TelmedexRestLocationRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.data.TelmedexRestLocationRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

class TelmedexRestLocationRepositoryProvider: (NoArgBindingKodein) -> TelmedexRestLocationRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexRestLocationRepository {
        // This lookup uses no tag, unlike the "retrofit2" lookup in the driving distance use case
        // provider. Retrofit.create requires TelmedexRestLocationRepository to be an interface.
        return kodein.instance<Retrofit>()
                .create(TelmedexRestLocationRepository::class.java)
    }
}
