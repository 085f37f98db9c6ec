/*
 * Persists the points a transaction earned under one business rule and point type, as a Realm row
 * behind the contract interface.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject

open class TelmedexTransactionEarnedPoints(override var businessRuleName: String = "",
                                          override var pointTypeName: String = "",
                                          override var pointsValue: Long = 0) : RealmObject(), TelmedexTransactionDataContract.TelmedexTransactionEarnedPoints {
}
