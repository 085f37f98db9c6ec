/*
 * Realm-stored implementation of the Filter interface holding a label string and a value string.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

open class Filter(
    override var label: String = "",
    override var value: String = ""
) : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.Filter
