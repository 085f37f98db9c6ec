/*
 * Gives the transaction sync interval from a value fixed at construction.
 */
package com.talronor.clm.mobile.telmedex.transactions.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexTransactionSynchronizationIntervalConfig(
    val time: Long
) : TelmedexSynchronizationInterval.TelmedexTransactionSynchronizationInterval {

    override val interval: Long
        get() = time
}
