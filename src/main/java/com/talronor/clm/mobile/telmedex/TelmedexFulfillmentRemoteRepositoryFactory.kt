/*
 * Builds the remote fulfillment repository. It takes the Retrofit instance from the container and
 * has Retrofit generate an implementation of the TelmedexFulfillmentRemoteRepository interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexFulfillmentRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexFulfillmentRemoteRepositoryFactory :
    (NoArgBindingKodein) -> TelmedexFulfillmentRemoteRepository {

    override fun invoke(provider: NoArgBindingKodein): TelmedexFulfillmentRemoteRepository {
        return with(provider) {
            kodein.Instance(FulfillmentRemoteRepositoryRetrofitType()).create(TelmedexFulfillmentRemoteRepository::class.java)
        }
    }
}
