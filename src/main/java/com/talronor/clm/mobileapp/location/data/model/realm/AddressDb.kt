/*
 * Realm-persisted Address whose coordinates are kept as strings.
 */
package com.talronor.clm.mobileapp.location.data.model.realm

import com.talronor.clm.mobileapp.location.data.model.Address

import io.realm.RealmObject

/**
 * Defaults on every parameter give the no-argument constructor Realm requires, and open lets Realm
 * subclass it.
 */
open class AddressDb(
    override var country: String = "",
    override var city: String = "",
    override var zipCode: String = "",
    override var street: String = "",
    override var postAddress: String = "",
    override var latitude: String = "",
    override var longitude: String = ""
): RealmObject(), Address
