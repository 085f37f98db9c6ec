/*
 * Builds a TelmedexMessagesRepository from four Kodein-resolved dependencies, looking each one up
 * into a named local before passing them to the constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.data.TelmedexMessagesRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMessagesRepositoryProvider : (NoArgBindingKodein) -> TelmedexMessagesRepository {
    override fun invoke(provider: NoArgBindingKodein): TelmedexMessagesRepository {
        // Throws ClassCastException unless the binding context is a KodeinAwareBase.
        val base = provider as KodeinAwareBase
        val localRepository = base.kodein.Instance(TelmedexMessagesRepositoryLocalRepositoryType(), null)
        val restRepository = base.kodein.Instance(TelmedexMessagesRepositoryRestRepositoryType(), null)
        val tokenRepository = base.kodein.Instance(TelmedexMessagesRepositoryTokenRepositoryType(), null)
        val threadExecutor = base.kodein.Instance(TelmedexMessagesRepositoryThreadExecutorType(), null)
        // Lookup order (local, REST, token, executor) differs from argument order (token, local,
        // REST, executor); the named locals keep each value in its own slot.
        return TelmedexMessagesRepository(
            tokenRepository,
            localRepository,
            restRepository,
            threadExecutor,
        )
    }
}
