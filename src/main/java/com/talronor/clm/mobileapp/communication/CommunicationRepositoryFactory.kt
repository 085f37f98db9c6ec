/*
 * Builds a CommunicationRepository for a given Context by taking two collaborators from the Kodein
 * container. The local repository is looked up with the caller's Context bound as the factory
 * argument. The REST repository is taken from the plain container without a Context.
 */
package com.talronor.clm.mobileapp.communication

import android.content.Context
import com.talronor.clm.mobileapp.communication.data.CommunicationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object CommunicationRepositoryFactory : (BindingKodein, Context) -> CommunicationRepository {
    override fun invoke(factory: BindingKodein, context: Context): CommunicationRepository = CommunicationRepository(
        factory.With(object : TypeReference<Context>() {}, context)
            .Instance(object : TypeReference<Architecture.LocalRepository>() {}, null),
        factory.kodein.Instance(CommunicationRestRepositoryTypeRef(), null)
    )
}
