/*
 * Realm-persisted details of one message, keyed by id; the id defaults to 1 until it is set.
 */
package com.talronor.clm.mobileapp.communication.data

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MessageDetails() : RealmObject() {
    var icon: Int = -1
    var date:String=""
    @PrimaryKey
    var id: Long = 1
    var content:String=""
    var title:String=""


}
