/*
 * Builds a CurrencyUseCase for Kodein by fetching the synchronization use case bound in the
 * container, so currency logic uses whichever synchronization implementation the graph supplies.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.currency.CurrencyUseCase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object CurrencyUseCaseProvider: (NoArgBindingKodein) -> CurrencyUseCase {
    override fun invoke(dependency: NoArgBindingKodein): CurrencyUseCase {
        // The cast throws ClassCastException if the receiver is not a KodeinAwareBase.
        val kodein = (dependency as KodeinAwareBase).kodein

        return CurrencyUseCase(
            kodein.instance<SynchronizationContract.SynchronizationUseCase>()
        )
    }
}
