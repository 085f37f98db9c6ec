/*
 * Stores a country as a Realm object keyed by id. The class is open and every field has a default
 * because Realm subclasses model classes and builds them without arguments. Only number may be
 * null.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ClmCountry(
        @PrimaryKey
        override var id: Long = 0,
        override var code: String = "",
        override var a3Code: String = "",
        override var name: String = "",
        override var language: String = "",
        override var currencyCode: String = "",
        override var phonePrefixCode: String = "",
        override var customerAssignable: Boolean = false,
        override var number: String? = null): RealmObject(), ClmCoreDataContract.ClmCountry
