/*
 * Realm-stored dictionary entry that implements the dictionary interface and builds its primary
 * key from code and domain when constructed.
 */
package com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexDictionary(
    override var code: String = "",
    override var domain: String = "",
    value: String = "",
    valueEN: String = "",
    override var imageId: String = "",
    override var sflId: String = "",
    override var order: Int = 0
) : RealmObject(), com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary {
    @PrimaryKey
    override var id: String = ""
    override var value: String = ""
    override var valueEN: String = ""

    init {
        this.code = code
        this.domain = domain
        this.value = value
        this.valueEN = valueEN
        this.imageId = imageId
        this.sflId = sflId
        this.order = order
        // Example: code "X1" with domain "D" gives id "X1-D", so two entries with the same code
        // and domain share one primary key.
        id = "${code}-${domain}"
    }
}
