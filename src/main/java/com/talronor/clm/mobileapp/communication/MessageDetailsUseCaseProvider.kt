/*
 * Creates a MessageDetailsUseCase with no argument by resolving CommunicationContract.Repository
 * from the container, which is the same contract the communication use case depends on.
 */
package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.domain.MessageDetailsUseCase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object MessageDetailsUseCaseProvider : (NoArgBindingKodein) -> MessageDetailsUseCase {
    override fun invoke(provider: NoArgBindingKodein): MessageDetailsUseCase = MessageDetailsUseCase(
        provider.kodein.Instance(object : TypeReference<CommunicationContract.Repository>() {}, null)
    )
}
