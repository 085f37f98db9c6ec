/*
 * Builds a TelmedexPartnerRepository by pulling its REST source, local repository, token
 * repository and thread executor out of the Kodein container. It is a stateless object
 * implementing Function1, so it can be handed to a binding as its provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.data.TelmedexPartnerRepository
import com.talronor.clm.mobile.telmedex.partner.data.TelmedexRestPartnerRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexPartnerRepositoryBinding : Function1<NoArgBindingKodein, TelmedexPartnerRepository> {

    /**
     * Arguments are positional: REST, local, token, then executor must match the
     * TelmedexPartnerRepository constructor order.
     */
    override fun invoke(binding: NoArgBindingKodein): TelmedexPartnerRepository {
        // Each anonymous TypeReference keys the lookup by its full type, and a type with no
        // binding in the container makes the call fail.
        return TelmedexPartnerRepository(
            binding.kodein.Instance(object : TypeReference<TelmedexRestPartnerRepository>() {}),
            binding.kodein.Instance(object : TypeReference<Architecture.LocalRepository>() {}),
            binding.kodein.Instance(object : TypeReference<Architecture.TokenRepository>() {}),
            binding.kodein.Instance(object : TypeReference<ThreadExecutor>() {})
        )
    }
}
