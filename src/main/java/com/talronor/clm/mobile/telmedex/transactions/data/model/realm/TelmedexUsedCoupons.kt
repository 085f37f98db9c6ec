/*
 * Persists a coupon used in a transaction as a Realm row, readable through the contract interface.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * couponNumber is the primary key, so two coupons with the same number cannot be kept as separate
 * rows. Expiry is held both as text and as a Long.
 */
open class TelmedexUsedCoupons (@PrimaryKey override var couponNumber: String = "",
                               override var couponId: Long = 0,
                               override var typeName: String = "",
                               override var typeClassCode: String = "",
                               override var expiryDate: String = "",
                               override var expiryDateLong: Long = 0,
                               override var value: Double = 0.0,
                               override var useResult: String = "",
                               override var status: String = "",
                               override var statusName: String = "",
                               override var type: String = "") : RealmObject(),
                                TelmedexTransactionDataContract.TelmedexUsedCoupons {
}
