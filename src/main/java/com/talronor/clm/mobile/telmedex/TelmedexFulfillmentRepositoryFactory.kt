/*
 * Kodein factory that assembles TelmedexFulfillmentRepository from four container lookups: the
 * local repository, the remote repository, the token repository and the thread executor. They are
 * passed to the constructor in that order. Resolution fails if any of the four types has no
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexFulfillmentRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexFulfillmentRepositoryFactory :
    (NoArgBindingKodein) -> TelmedexFulfillmentRepository {

    override fun invoke(provider: NoArgBindingKodein): TelmedexFulfillmentRepository {
        return with(provider) {
            TelmedexFulfillmentRepository(
                kodein.Instance(FulfillmentRepositoryLocalRepositoryType()),
                kodein.Instance(FulfillmentRepositoryRemoteType()),
                kodein.Instance(FulfillmentRepositoryTokenType()),
                kodein.Instance(FulfillmentRepositoryThreadExecutorType())
            )
        }
    }
}
