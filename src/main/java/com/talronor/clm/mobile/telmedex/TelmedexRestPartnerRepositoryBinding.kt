/*
 * Asks the container's Retrofit instance to generate an implementation of
 * TelmedexRestPartnerRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.data.TelmedexRestPartnerRepository
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import retrofit2.Retrofit

internal object TelmedexRestPartnerRepositoryBinding : Function1<NoArgBindingKodein, TelmedexRestPartnerRepository> {
    /**
     * Retrofit.create builds a proxy from the annotations on that interface; it only accepts
     * interfaces.
     */
    override fun invoke(binding: NoArgBindingKodein): TelmedexRestPartnerRepository =
        binding.kodein.Instance(object : TypeReference<Retrofit>() {}).create(TelmedexRestPartnerRepository::class.java)
}
