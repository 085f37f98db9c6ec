/*
 * Realm-stored attribute group that implements the contract and owns its list of leaf attributes;
 * like the leaf, it has no primary key, and its id is mutable and nullable.
 */
package com.talronor.clm.mobile.telmedex.web_component.data.model.realm

import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract

import io.realm.RealmList
import io.realm.RealmObject

open class TelmedexWebComponentAttributes(
    code: String = "",
    id: String? = "",
    attributes: RealmList<TelmedexWebComponentAttribute> = RealmList()
) : RealmObject(), TelmedexWebComponentDataContract.TelmedexWebComponentAttributes {
    override var code = code
    override var id = id
    override var attributes: RealmList<TelmedexWebComponentAttribute> = attributes
}
