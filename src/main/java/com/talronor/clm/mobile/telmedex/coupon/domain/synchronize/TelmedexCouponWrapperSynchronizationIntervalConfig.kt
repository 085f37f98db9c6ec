/*
 * Supplies the coupon wrapper synchronization interval as a fixed value given at construction,
 * returned unchanged through interval.
 */
package com.talronor.clm.mobile.telmedex.coupon.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexCouponWrapperSynchronizationIntervalConfig(val time: Long) :
    TelmedexSynchronizationInterval.TelmedexCouponWrapperSynchronizationInterval {
    override val interval get() = time
}
