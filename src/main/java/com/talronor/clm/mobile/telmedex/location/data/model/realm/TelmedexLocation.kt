/*
 * A Realm-stored location record that implements the contract's TelmedexLocation interface by
 * overriding each of its properties as a persisted field. Every constructor parameter has a
 * default, so Kotlin generates the no-argument constructor Realm needs to create instances itself.
 * Text fields start as empty strings and coordinates start at 0.0, and none of the declared types
 * is nullable.
 */
package com.talronor.clm.mobile.telmedex.location.data.model.realm

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexLocation(
        @PrimaryKey
        override var id: Long = 0,
        override var code: String = "",
        override var name: String = "",
        override var description: String = "",
        override var status: String = "",
        override var statusName: String = "",
        override var type: String = "",
        override var typeName: String = "",
        override var partnerCode: String = "",
        override var partnerName: String = "",
        override var partnerNameEN: String = "",
        override var addressName: String = "",
        override var addressStreet: String = "",
        override var addressHouse: String = "",
        override var addressApartmentNumber: String = "",
        override var addressPostalCode: String = "",
        override var addressCity: String = "",
        override var addressCountry: String = "",
        override var addressCountryName: String = "",
        override var addressRegion: String = "",
        override var addressEmail: String = "",
        override var addressPhone: String = "",
        override var addressMobile: String = "",
        override var addressFax: String = "",
        override var addressAdditionalInfo: String = "",
        override var addressLatitude: Double = 0.0,
        override var addressLongitude: Double = 0.0,
        override var attributeWebUrl: String = "",
        override var attributePhoneNumber: String = "",
        override var openingHours: RealmList<TelmedexOpeningHour> = RealmList(),
        override var searchTextAddress: String = "",
): RealmObject(), TelmedexLocationDataContract.TelmedexLocation {
}
