package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * code is the primary key, so only one product per code is stored; saving a second object with the
 * same code fails unless an update-style copy is used.
 */
open class TelmedexProducts(@PrimaryKey override var code: String = "",
                           override var name: String = "",
                           override var quantity: Double = 0.0,
                           override var value: Double = 0.0,
                           override var domain: String = "",
                           override var points: Long = 0) : RealmObject(), TelmedexTransactionDataContract.TelmedexProducts {
}
