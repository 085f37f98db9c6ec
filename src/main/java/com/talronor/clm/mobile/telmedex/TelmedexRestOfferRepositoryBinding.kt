package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class TelmedexRestOfferRepositoryBinding : (NoArgBindingKodein) -> TelmedexRestOfferRepository {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexRestOfferRepository {
        // Retrofit.create builds a proxy at runtime, so TelmedexRestOfferRepository must be an
        // interface or the call throws.
        return bindingKodein.kodein.Instance(TelmedexRestOfferRepositoryBindingRetrofitRef(), null).create<TelmedexRestOfferRepository>(TelmedexRestOfferRepository::class.java)
    }
}
