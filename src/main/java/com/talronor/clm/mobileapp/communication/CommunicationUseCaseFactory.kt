/*
 * Creates a CommunicationUseCase for a given Context by asking the container for a
 * CommunicationContract.Repository, with that Context passed as the factory argument. The lookup
 * therefore needs a Context-keyed binding for the repository contract, or it fails at resolution
 * time.
 */
package com.talronor.clm.mobileapp.communication

import android.content.Context
import com.talronor.clm.mobileapp.communication.domain.CommunicationUseCase
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object CommunicationUseCaseFactory : (BindingKodein, Context) -> CommunicationUseCase {
    override fun invoke(factory: BindingKodein, context: Context): CommunicationUseCase =
        CommunicationUseCase(
            factory.With(object : TypeReference<Context>() {}, context)
                .Instance(object : TypeReference<CommunicationContract.Repository>() {}, null)
        )
}
