/*
 * Realm-stored leaf attribute that implements the contract; it has no primary key, so it is
 * identified only by its position in a group's list.
 */
package com.talronor.clm.mobile.telmedex.web_component.data.model.realm

import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract

import io.realm.RealmObject

open class TelmedexWebComponentAttribute(
    code: String = "",
    name: String = "",
    typeCode: String = "",
    value: String = "",
    normalizedValue: String? = ""
) : RealmObject(), TelmedexWebComponentDataContract.TelmedexWebComponentAttribute {
    override var code = code
    override var name = name
    override var typeCode = typeCode
    override var value = value
    /**
     * Nullable to match the contract's var, although the default is non-null.
     */
    override var normalizedValue = normalizedValue
}
