/*
 * Realm-stored point balance that implements the model interface. The defaults give Realm its
 * no-argument constructor, and mainBalance starts null.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

open class TransactionPointBalance(
    override var pointTypeName: String = "",
    override var points: Long = 0,
    override var mainBalance: Boolean? = null
) : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.TransactionPointBalance
