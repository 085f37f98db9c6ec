/*
 * Supplies the synchronization interval config to Kodein as a provider function; it ignores the
 * container it receives and builds a new config fixed at 300000 milliseconds on each call.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.synchronize.interval.ConfigurationSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ConfigurationSynchronizationIntervalProvider : (NoArgBindingKodein) -> ConfigurationSynchronizationIntervalConfig {
    override fun invoke(factory: NoArgBindingKodein): ConfigurationSynchronizationIntervalConfig {
        // Interval in milliseconds (5 minutes).
        return ConfigurationSynchronizationIntervalConfig(300000L)
    }
}
