/*
 * Supplies the money-value balance synchronization interval by returning, unchanged, the time
 * given to the constructor.
 */
package com.talronor.clm.mobile.telmedex.balance.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexMoneyValueBalanceSynchronizationIntervalConfig(val time: Long) :
    TelmedexSynchronizationInterval.TelmedexMoneyValueBalanceSynchronizationInterval {

    override val interval: Long
        get() = time
}
