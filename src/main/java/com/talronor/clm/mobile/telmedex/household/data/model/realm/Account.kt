/*
 * Realm-persisted household account implementing HouseholdDataContract.Account, where Moshi reads
 * the JSON "attributes" array into a private RealmList of Realm Attribute objects. The public
 * attributes property exposes that list as the core Attribute type and accepts only Realm
 * Attribute instances when assigned.
 */
package com.talronor.clm.mobile.telmedex.household.data.model.realm

import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.squareup.moshi.Json

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The primary key is id, and its default of 0 means an unset id collides with any other unset id.
 */
open class Account(

    override var anonymized: Boolean = false,
    @Json(name = "attributes") private var _attributes: RealmList<Attribute> = RealmList(),
    override var charity: Boolean = false,
    override var clearedData: Boolean = false,
    override var enrollmentChannel: String = "",
    override var enrollmentDate: String? = "",
    override var hhCreationDate: String? = "",
    @PrimaryKey
    override var id: Long = 0,
    override var lastModify: String? = "",
    override var mainPointsBalance: Long = 0,
    override var maxHouseholdSize: Long = 0,
    override var ownerCustomerId: Long = 0,
    override var pointExpirationDisabled: Boolean = false,
    override var status: String = "",
    override var statusName: String = "",
    override var type: String = "",
    override var typeName: String = ""

) : RealmObject(), HouseholdDataContract.Account {
    override var attributes: List<com.talronor.clm.mobileapp.core.data.model.Attribute>
    get() = _attributes
    set(value) {
        val attributesList = value.filterIsInstance<Attribute>()
        // Throws IllegalArgumentException instead of silently dropping items: for a list of 3 with
        // one plain core Attribute, 2 pass the filter and the check fails.
        require(attributesList.size == value.size)
        _attributes = RealmList<Attribute>().apply { addAll(attributesList) }
    }
}
