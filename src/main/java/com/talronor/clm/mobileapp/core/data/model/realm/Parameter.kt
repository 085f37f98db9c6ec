/*
 * Stores a named parameter as a string value under its code, which is the Realm primary key, so
 * one row exists per code.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Parameter(
        @PrimaryKey
        override var code: String = "",
        override var value: String = "",
        override var name: String = ""): RealmObject(), com.talronor.clm.mobileapp.core.data.model.Parameter
