/*
 * Supplies a fixed partner sync interval: interval returns the time passed at construction,
 * unchanged.
 */
package com.talronor.clm.mobile.telmedex.partner.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexPartnerSynchronizationIntervalConfig(val time: Long) : TelmedexSynchronizationInterval.TelmedexPartnerSynchronizationInterval {
    override val interval: Long
        get() = time
}
