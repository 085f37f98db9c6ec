/*
 * Supplies Kodein with the configuration synchronization interval as a fixed value and ignores the
 * container argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexConfigurationSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexSynchronizationIntervalConfigBinding : (NoArgBindingKodein) -> TelmedexConfigurationSynchronizationIntervalConfig {
    /**
     * The literal is 24 × 60 × 60 × 1000 = 86,400,000, and a different interval needs a change to
     * this literal.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexConfigurationSynchronizationIntervalConfig {
        // one day in milliseconds
        return TelmedexConfigurationSynchronizationIntervalConfig(
            86400000L
        )
    }
}
