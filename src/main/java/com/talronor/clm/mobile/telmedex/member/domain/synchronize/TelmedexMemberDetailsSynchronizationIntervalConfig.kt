/*
 * Supplies a fixed member-details synchronization interval by returning the constructor's time
 * unchanged on every read.
 */
package com.talronor.clm.mobile.telmedex.member.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexMemberDetailsSynchronizationIntervalConfig (
    val time: Long
): TelmedexSynchronizationInterval.TelmedexMemberDetailsSynchronizationInterval {

    override val interval: Long
        get() = time
}
