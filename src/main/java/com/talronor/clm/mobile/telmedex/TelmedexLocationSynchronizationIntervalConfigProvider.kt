/*
 * Provider that returns a synchronization interval config with a fixed period and reads nothing
 * from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.domain.synchronize.TelmedexLocationSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

class TelmedexLocationSynchronizationIntervalConfigProvider: (NoArgBindingKodein) -> TelmedexLocationSynchronizationIntervalConfig {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexLocationSynchronizationIntervalConfig {
        // Worked value: 12 × 60 × 60 × 1000 = 43,200,000, kept as a Long in milliseconds. Any new
        // period must be given in the same unit.
        return TelmedexLocationSynchronizationIntervalConfig(
                // 12 hours in milliseconds
                time = 43200000L
        )
    }
}
