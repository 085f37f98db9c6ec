/*
 * Supplies the balance synchronization interval config with the fixed value 60_000. The binding
 * context is never read, so every call yields the same value regardless of what the container
 * holds.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.balance.domain.synchronize.TelmedexMoneyValueBalanceSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMoneyValueBalanceSynchronizationIntervalConfigProvider :
        Function1<NoArgBindingKodein, TelmedexMoneyValueBalanceSynchronizationIntervalConfig> {
    override fun invoke(singleton: NoArgBindingKodein): TelmedexMoneyValueBalanceSynchronizationIntervalConfig {
        return TelmedexMoneyValueBalanceSynchronizationIntervalConfig(60_000L)
    }
}
