/*
 * Realm-stored account point balance. Every constructor parameter has a default, which gives
 * Kotlin a no-argument constructor, and Realm needs both that constructor and the open class to
 * create its proxy subclasses. Absent values default to an empty string, 0 or false rather than
 * null.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import io.realm.RealmObject

open class TelmedexAccountPointBalance(
    override var pointType: String = "",
    override var pointTypeName: String = "",
    override var points: Long = 0,
    override var customerId: Long = 0,
    override var expirationDate: String? = "",
    override var mainBalance: Boolean = false,
    override var status: String = "",
    override var statusName: String = "",
    override var expirationDateLong: Long? = 0
): RealmObject(), TelmedexBalanceDataContract.TelmedexAccountPointBalance
