/*
 * Builds the card remote repository for a Kodein binding by fetching Retrofit from the container
 * and letting Retrofit generate the implementation.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexCardRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

object TelmedexCardRemoteRepositoryFactory : (NoArgBindingKodein) -> TelmedexCardRemoteRepository {
    override fun invoke(binding: NoArgBindingKodein): TelmedexCardRemoteRepository =
            binding.instance<Retrofit>()
                    .create(TelmedexCardRemoteRepository::class.java)
}
