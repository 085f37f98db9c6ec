package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject

/**
 * Has no primary key: each transaction keeps its own product rows, even when two transactions hold
 * the same product code.
 */
open class TelmedexProducts(override var code: String = "",
                           override var name: String = "",
                           override var quantity: Double = 0.0,
                           override var value: Double = 0.0,
                           override var domain: String = "",
                           override var points: Long = 0) : RealmObject(), TelmedexTransactionDataContract.TelmedexProducts {
}
