/*
 * Supplies the reward synchronization interval config for a no-argument Kodein binding, with a
 * fixed safety interval.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.domain.synchronize.TelmedexRewardSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexRewardSynchronizationIntervalConfigFactory: Function1<NoArgBindingKodein, TelmedexRewardSynchronizationIntervalConfig> {

    override fun invoke(kodein: NoArgBindingKodein): TelmedexRewardSynchronizationIntervalConfig {
        // The value is in milliseconds: 30 * 60 is computed as an Int, giving 1800, and the
        // trailing 1000L widens the product to a Long, giving 1,800,000.
        return TelmedexRewardSynchronizationIntervalConfig(
            safetyInterval = 30 * 60 * 1000L // 30 minutes
        )
    }
}
