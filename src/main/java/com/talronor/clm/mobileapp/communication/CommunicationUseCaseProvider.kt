/*
 * The no-argument counterpart of CommunicationUseCaseFactory creates a CommunicationUseCase by
 * resolving CommunicationContract.Repository straight from the container, so it needs a binding
 * that takes no Context.
 */
package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.domain.CommunicationUseCase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object CommunicationUseCaseProvider : (NoArgBindingKodein) -> CommunicationUseCase {
    override fun invoke(provider: NoArgBindingKodein): CommunicationUseCase = CommunicationUseCase(
        provider.kodein.Instance(object : TypeReference<CommunicationContract.Repository>() {}, null)
    )
}
