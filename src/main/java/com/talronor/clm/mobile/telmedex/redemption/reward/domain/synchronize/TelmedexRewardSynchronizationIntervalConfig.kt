/*
 * Supplies the reward synchronization interval by returning safetyInterval, unchanged, each time
 * interval is read.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexRewardSynchronizationIntervalConfig(val safetyInterval: Long) : TelmedexSynchronizationInterval.TelmedexRewardSynchronizationInterval {

    override val interval: Long
        get() = safetyInterval
}
