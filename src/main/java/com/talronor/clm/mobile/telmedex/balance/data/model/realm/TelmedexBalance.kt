/*
 * Realm-stored personal point balance, with the same fields as the account variant but no
 * customerId. The defaults give Realm its required no-argument constructor. Dates start at an
 * empty string and 0, not null.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import io.realm.RealmObject

open class TelmedexBalance(

    override var pointType: String = "",
    override var pointTypeName: String = "",
    override var points: Long = 0,
    override var expirationDate: String? = "",
    override var mainBalance: Boolean = false,
    override var status: String = "",
    override var statusName: String = "",
    override var expirationDateLong: Long? = 0

): RealmObject(), TelmedexBalanceDataContract.TelmedexBalance
