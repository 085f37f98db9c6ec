/*
 * Supplies a HouseholdSynchronizationIntervalConfig built from a fixed constant, so every call
 * yields the same interval.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.domain.synchronize.HouseholdSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object HouseholdSynchronizationIntervalConfigProvider : Function1<NoArgBindingKodein, HouseholdSynchronizationIntervalConfig> {
    /**
     * 3,600,000 equals 60 × 60 × 1000, which is one hour if read as milliseconds.
     */
    private const val SYNCHRONIZATION_INTERVAL: Long = 3_600_000L

    override fun invoke(singleton: NoArgBindingKodein): HouseholdSynchronizationIntervalConfig {
        return HouseholdSynchronizationIntervalConfig(
            SYNCHRONIZATION_INTERVAL
        )
    }
}
