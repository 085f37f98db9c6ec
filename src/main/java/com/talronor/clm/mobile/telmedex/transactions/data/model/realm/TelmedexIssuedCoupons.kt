/*
 * Realm-persisted issued coupon, usable through the shared data contract interface.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its needed no-argument constructor; id is the primary key, so one stored row
 * per id.
 */
open class TelmedexIssuedCoupons(
	@PrimaryKey
	override var id: Long = 0,
	override var couponNumber: String = "",
	override var typeName: String = "",
	override var status: String = "",
	override var statusName: String = "",
	override var expiryDate: String = "",
	override var expiryDateLong: Long = 0,
	override var value: Double = 0.0,
	override var type: String = "",
	override var useQuantity: Long = 0,
	override var unlimitedUse: Boolean? = null,
	override var srcTrlCode: String = ""
): RealmObject(), TelmedexTransactionDataContract.TelmedexIssuedCoupons
