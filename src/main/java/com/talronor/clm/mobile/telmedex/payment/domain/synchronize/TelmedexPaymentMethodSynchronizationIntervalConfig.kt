/*
 * Supplies the payment method synchronization interval, returning the constructor's time value
 * unchanged on every read.
 */
package com.talronor.clm.mobile.telmedex.payment.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexPaymentMethodSynchronizationIntervalConfig(
    val time: Long
) : TelmedexSynchronizationInterval.TelmedexPaymentMethodSynchronizationInterval {

    override val interval: Long
        get() = time
}
