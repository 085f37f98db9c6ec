/*
 * The no-argument counterpart of CommunicationRepositoryFactory builds a CommunicationRepository
 * by resolving both its local and REST collaborators straight from the container, so here the
 * local repository needs a binding that takes no Context.
 */
package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.data.CommunicationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object CommunicationRepositoryProvider : (NoArgBindingKodein) -> CommunicationRepository {
    override fun invoke(provider: NoArgBindingKodein): CommunicationRepository = CommunicationRepository(
        provider.kodein.Instance(object : TypeReference<Architecture.LocalRepository>() {}, null),
        provider.kodein.Instance(CommunicationRestRepositoryTypeRef(), null)
    )
}
