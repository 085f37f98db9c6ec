/*
 * Builds a TelmedexOfferRepository from an Android Context supplied at lookup time. It is the
 * factory counterpart to the no-argument offer repository binding.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.offer.data.TelmedexOfferRepository
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal class TelmedexOfferRepositoryContextFactory : (BindingKodein, Context) -> TelmedexOfferRepository {
    override fun invoke(bindingKodein: BindingKodein, context: Context): TelmedexOfferRepository {
        // The local and token repositories come from factory bindings that are fed the given
        // context through With. The REST repository and thread executor are plain untagged
        // instances, so only the first two vary with the context.
        return TelmedexOfferRepository(bindingKodein.With(TelmedexOfferRepositoryContextFactoryLocalRepositoryContextRef(), context).Instance(TelmedexOfferRepositoryContextFactoryLocalRepositoryRef(), null), bindingKodein.kodein.Instance(TelmedexOfferRepositoryContextFactoryRestOfferRepositoryRef(), null),
                bindingKodein.With(TelmedexOfferRepositoryContextFactoryTokenRepositoryContextRef(), context).Instance(TelmedexOfferRepositoryContextFactoryTokenRepositoryRef(), null),
                bindingKodein.kodein.Instance(TelmedexOfferRepositoryContextFactoryThreadExecutorRef(), null))
    }
}
