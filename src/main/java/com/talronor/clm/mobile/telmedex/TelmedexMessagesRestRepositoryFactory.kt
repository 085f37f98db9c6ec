/*
 * Supplies the messages REST repository by taking the Retrofit instance bound in Kodein and asking
 * it to create an implementation of the repository interface. Requests then use whatever
 * configuration that instance was built with.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.data.TelmedexMessagesRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

internal object TelmedexMessagesRestRepositoryFactory : (NoArgBindingKodein) -> TelmedexMessagesRestRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexMessagesRestRepository {
        // Retrofit generates the implementation at runtime, so TelmedexMessagesRestRepository must
        // be an interface.
        return kodein.instance<Retrofit>().create(TelmedexMessagesRestRepository::class.java)
    }
}
