/*
 * Realm model for one customer's expiring points, keeping the expiration date both as text and as
 * a long.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract

import io.realm.RealmObject

/**
 * Has no primary key, so identical entries can exist as separate rows.
 */
open class TelmedexExpirationPoints(
        override var customerId: Long = 0L,
        override var expirationDate: String = "",
        override var pointType: String = "",
        override var pointTypeName: String = "",
        override var points: Double = 0.0,
        override var expirationDateLong: Long = 0
) : RealmObject(), TelmedexBalanceDataContract.TelmedexExpirationPoints
