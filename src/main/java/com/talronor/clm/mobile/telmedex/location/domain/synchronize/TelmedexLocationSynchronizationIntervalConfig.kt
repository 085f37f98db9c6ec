/*
 * Wraps a fixed time value as the location synchronization interval, returning it unchanged
 * whenever the interval is read.
 */
package com.talronor.clm.mobile.telmedex.location.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexLocationSynchronizationIntervalConfig(val time: Long) : TelmedexSynchronizationInterval.TelmedexLocationSynchronizationInterval {
    override val interval: Long
        get() = time
}
