/*
 * Realm-persisted partner attribute record implementing the data contract's attribute interface,
 * keyed by its code so each code maps to at most one stored row.
 */
package com.talronor.clm.mobile.telmedex.partner.data.model.realm

import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Kotlin also emits the no-argument constructor Realm needs to
 * instantiate this open model class.
 */
open class TelmedexPartnerAttribute(
    code: String = "",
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
    override var defaultValue: String = "",
    override var id: String = "") : RealmObject(), TelmedexPartnerDataContract.TelmedexPartnerAttribute {

    /**
     * Declared in the body rather than as a constructor property so the PrimaryKey annotation sits
     * on the persisted field; the constructor argument only seeds it.
     */
    @PrimaryKey
    override var code: String = code

}
