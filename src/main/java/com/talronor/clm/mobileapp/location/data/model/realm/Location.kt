/*
 * Realm entity for a location, implementing the model interface of the same name.
 */
package com.talronor.clm.mobileapp.location.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

/**
 * The interface is fully qualified because this class shadows its name, and each instance gets its
 * own empty AddressDb unless one is passed.
 */
open class Location(
    @PrimaryKey
    @Index
    override var code: String = "",
    override var name: String = "",
    override var status: String = "",
    override var statusName: String = "",
    override var locationDescription: String = "",
    override var address: AddressDb? = AddressDb(),
    override var partnerCode: String = "",
    override var id: Long = 0,
    override var partnerName: String = ""
): RealmObject(), com.talronor.clm.mobileapp.location.data.model.Location
