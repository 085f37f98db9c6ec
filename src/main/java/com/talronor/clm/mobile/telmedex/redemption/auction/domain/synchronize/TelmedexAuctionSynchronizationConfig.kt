/*
 * Supplies the auction synchronization interval by returning the constructor value time,
 * unchanged, whenever interval is read.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexAuctionSynchronizationConfig(val time: Long) : TelmedexSynchronizationInterval.TelmedexAuctionSynchronizationInterval {

    override val interval: Long
        get() = time
}
