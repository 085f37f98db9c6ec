/*
 * Stores an address as a Realm object that also implements the model Address interface, so one
 * instance can be persisted and passed wherever that interface is expected. Every property has a
 * default, which gives Kotlin the no-argument constructor Realm needs.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Kept open so Realm can subclass it. The primary key id defaults to SINGLETON_ID, so every
 * instance built without an explicit id shares that one key.
 */
open class Address(
        @PrimaryKey
        override var id: Long = SINGLETON_ID,
        override var name: String = "",
        override var email: String = "",
        override var country: String = "",
        override var street: String = "",
        override var house: String = "",
        override var postalCode: String = "",
        override var city: String = "",
        override var region: String = "",
        override var phone: String = "",
        override var mobile: String = "",
        override var fax: String = "",
        override var additionalInfo: String = "",
        override var active: Boolean = false,
        override var zipCode: String = "",
        override var postAddress: String = "",
        override var latitude: String = "",
        override var longitude: String = "",
        override var isLocationAddress: Boolean = false,
        override var apartmentNumber: String = "",
        override var isActiveForInvoice: Boolean = false): RealmObject(), com.talronor.clm.mobileapp.core.data.model.Address{
}
