/*
 * Supplies the offer synchronization interval by exposing the constructor-given time through the
 * interface.
 */
package com.talronor.clm.mobile.telmedex.offer.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexOfferSynchronizationIntervalConfig(
    val time: Long
): TelmedexSynchronizationInterval.TelmedexOfferSynchronizationInterval {

    /**
     * Returns time unchanged, with no unit conversion or checks, so zero or negative values pass
     * through.
     */
    override val interval: Long get() = time
}
