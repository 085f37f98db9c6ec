/*
 * Supplies the transaction synchronization interval configuration as a fixed value and ignores the
 * binding context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.domain.synchronize.TelmedexTransactionSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexTransactionSyncIntervalSingleton : (NoArgBindingKodein) -> TelmedexTransactionSynchronizationIntervalConfig {
    /**
     * The value is a hard-coded literal, so no container binding or build setting can change it.
     */
    override fun invoke(singleton: NoArgBindingKodein): TelmedexTransactionSynchronizationIntervalConfig {
        // interval in milliseconds (two minutes)
        return TelmedexTransactionSynchronizationIntervalConfig(120000L)
    }
}
