/*
 * Realm-stored top-level component that implements the contract and owns its attribute groups; the
 * code is the primary key, so each stored component needs a distinct code.
 */
package com.talronor.clm.mobile.telmedex.web_component.data.model.realm

import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexWebComponent(
    code: String = "",
    items: RealmList<TelmedexWebComponentAttributes> = RealmList()
) : RealmObject(), TelmedexWebComponentDataContract.TelmedexWebComponent {
    @PrimaryKey
    override var code = code
    override var items: RealmList<TelmedexWebComponentAttributes> = items
}
