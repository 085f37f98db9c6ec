/*
 * Persists one payment method of a transaction in Realm and exposes its fields through the shared
 * contract interface.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject

/**
 * With no primary key, two identical payment rows are stored as separate objects.
 */
open class TelmedexPaymentMethods(override var typeName: String = "",
                                 override var typeCode: String = "",
                                 override var no: String = "",
                                 override var value: Double = 0.0) : RealmObject(), TelmedexTransactionDataContract.TelmedexPaymentMethods {
}
