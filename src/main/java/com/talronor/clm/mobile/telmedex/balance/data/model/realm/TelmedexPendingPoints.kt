/*
 * Realm model for points still waiting to book, keeping the booking date both as text and as a
 * long.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract

import io.realm.RealmObject

/**
 * Has no primary key, so equal entries are kept as separate rows.
 */
open class TelmedexPendingPoints(
        override var transactionBookingDate: String = "",
        override var points: Double = 0.0,
        override var transactionBookingDateLong: Long = 0L

) : RealmObject(), TelmedexBalanceDataContract.TelmedexPendingPoints
