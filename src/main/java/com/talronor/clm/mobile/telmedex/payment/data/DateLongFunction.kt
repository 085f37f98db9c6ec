/*
 * Stamps a mobile transaction with dateLong, the epoch milliseconds of its processDate, and
 * returns the same mutated instance.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction
import org.joda.time.DateTime

internal object DateLongFunction : (TelmedexMobileTransaction) -> TelmedexMobileTransaction {

    override fun invoke(qEightTransaction: TelmedexMobileTransaction) = qEightTransaction.apply {
        dateLong = DateTime(processDate).millis
    }
}
