/*
 * Provides HouseholdRemoteRepository to Kodein by resolving the Retrofit instance bound under
 * HouseholdRetrofitTypeRef and generating the API from it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.data.HouseholdRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

import retrofit2.Retrofit

internal object HouseholdRemoteRepositoryProvider : Function1<NoArgBindingKodein, HouseholdRemoteRepository> {
    override fun invoke(provider: NoArgBindingKodein): HouseholdRemoteRepository {
        val retrofit: Retrofit = provider.kodein.Instance(HouseholdRetrofitTypeRef())
        // Retrofit.create requires an interface and returns a proxy whose calls become HTTP
        // requests.
        return retrofit.create(HouseholdRemoteRepository::class.java)
    }
}
