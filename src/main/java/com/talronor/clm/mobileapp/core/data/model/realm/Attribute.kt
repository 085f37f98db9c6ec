/*
 * Stores an attribute definition and its value as a Realm object implementing the model Attribute
 * interface. Defaults on every property give Realm a no-argument constructor.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * editable and visible default to true, while mandatory defaults to false. valuesList is the only
 * nullable property and starts as null rather than an empty RealmList.
 */
open class Attribute(
        @PrimaryKey
        override var id: String = "",
        override var code: String = "",
        override var value: String = "",
        override var domain: String = "",
        override var mandatory: Boolean = false,
        override var name: String = "",
        override var description: String = "",
        override var valueType: String = "",
        override var editable: Boolean = true,
        override var type: String = "",
        override var valuesList: RealmList<String>? = null,
        override var blackListValues: String = "",
        override var visible: Boolean = true,
        override var defaultValue: String = ""): RealmObject(), com.talronor.clm.mobileapp.core.data.model.Attribute {
}
