/*
 * Realm-stored implementation of the customer address contract. Each property is a persisted field
 * with a default, so Kotlin also generates the no-argument constructor Realm needs to create
 * instances. The class is open because Realm subclasses it.
 */
package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Unless id is set, every instance uses SINGLETON_ID as its primary key, so one stored record per
 * key. mobilePrefix is the only nullable String.
 */
open class TelmedexCustomerAddress(
    @PrimaryKey
    override var id: Long = SINGLETON_ID,
    override var mobilePrefix: String? = "",
    override var name: String = "",
    override var active: Boolean = false,
    override var street: String = "",
    override var house: String = "",
    override var postalCode: String = "",
    override var city: String = "",
    override var country: String = "",
    override var region: String = "",
    override var email: String = "",
    override var phone: String = "",
    override var mobile: String = "",
    override var fax: String = "",
    override var additionalInfo: String = "",
    override var zipCode: String = "",
    override var postAddress: String = "",
    override var latitude: String = "",
    override var longitude: String = "",
    override var isLocationAddress: Boolean = false,
    override var apartmentNumber: String = "",
    override var isActiveForInvoice: Boolean = false
) : RealmObject(), TelmedexMemberDataContract.TelmedexCustomerAddress
