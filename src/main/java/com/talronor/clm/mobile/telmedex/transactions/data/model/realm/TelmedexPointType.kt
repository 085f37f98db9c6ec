/*
 * Persists a point total for one point type code in Realm, readable through the contract interface
 * without touching Realm types.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject

open class TelmedexPointType(override var pointTypeCode: String = "",
                       override var points: Long = 0) : RealmObject(), TelmedexTransactionDataContract.TelmedexPointType {
}
