/*
 * Builds a TelmedexBalanceRepository by resolving local, token, thread executor and REST
 * dependencies from Kodein through their TypeReference keys.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.balance.data.TelmedexBalanceRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexBalanceRepositoryProvider : (NoArgBindingKodein) -> TelmedexBalanceRepository {
    /**
     * Each call resolves all four dependencies again and constructs a new repository.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexBalanceRepository {
        // Fails with ClassCastException unless the binding context is a KodeinAwareBase, which
        // supplies the kodein used for the lookups.
        val base = provider as KodeinAwareBase
        // Argument order differs from TelmedexMessagesRepository's; each must match its own
        // constructor.
        return TelmedexBalanceRepository(
            base.kodein.Instance(TelmedexBalanceRepositoryLocalRepositoryType(), null),
            base.kodein.Instance(TelmedexBalanceRepositoryTokenRepositoryType(), null),
            base.kodein.Instance(TelmedexBalanceRepositoryThreadExecutorType(), null),
            base.kodein.Instance(TelmedexBalanceRepositoryRestRepositoryType(), null),
        )
    }
}
