/*
 * Realm-stored implementation of the CounterHistory interface, backing each interface property
 * with a mutable field.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

/**
 * Every parameter has a default, so Realm can build the class without arguments.
 */
open class CounterHistory(
    override var auditCD: String = "",
    override var name: String = "",
    override var description: String = "",
    override var value: Long = 0,
    override var changeValue: Double = 0.0,
    override var qualifying: Boolean? = null
) : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.CounterHistory
