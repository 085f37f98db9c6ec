/*
 * Builds the data-layer TelmedexOfferRepository from four untagged Kodein lookups: a local
 * repository, the REST offer repository, a token repository and a thread executor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.data.TelmedexOfferRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class TelmedexOfferRepositoryBinding : (NoArgBindingKodein) -> TelmedexOfferRepository {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexOfferRepository {
        val threadExecutor = bindingKodein.kodein.Instance(TelmedexOfferRepositoryBindingThreadExecutorRef(), null)
        val localRepository = bindingKodein.kodein.Instance(TelmedexOfferRepositoryBindingLocalRepositoryRef(), null)
        val restOfferRepository = bindingKodein.kodein.Instance(TelmedexOfferRepositoryBindingRestOfferRepositoryRef(), null)
        val tokenRepository = bindingKodein.kodein.Instance(TelmedexOfferRepositoryBindingTokenRepositoryRef(), null)
        // Constructor arguments are positional, so the executor resolved first is passed last; the
        // constructor takes local, REST, token, then executor.
        return TelmedexOfferRepository(localRepository, restOfferRepository,
                tokenRepository,
                threadExecutor)
    }
}
