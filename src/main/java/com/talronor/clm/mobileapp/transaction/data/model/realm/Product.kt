/*
 * Realm-stored Product implementation; all parameters have defaults, so Realm can construct it
 * without arguments.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

open class Product(
    override var code: String = "",
    override var domain: String = "",
    override var quantity: Double = 0.0,
    override var value: Double = 0.0,
    override var points: Long = 0
): RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.Product
