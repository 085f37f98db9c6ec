/*
 * Records a Long timestamp per code, with one Realm row for each code.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LastUpdate(
        @PrimaryKey
        var code: String = "",
        var date: Long = 0): RealmObject()
