/*
 * Defines the Realm-stored form of a household member; it implements
 * HouseholdDataContract.HouseholdCustomer, so other code can use it through that interface.
 */
package com.talronor.clm.mobile.telmedex.household.data.model.realm

import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs an open class and a no-argument constructor, which the default values provide.
 * Because id is the primary key, no two stored customers can share an id.
 */
open class HouseholdCustomer(

    @PrimaryKey
    override var id: Long = 0,
    override var customerId: Long = 0,
    override var status: String? = "",
    override var statusName: String? = "",
    override var firstName: String? = "",
    override var lastName: String? = "",
    override var title: String? = "",
    override var birthDate: String? = "",
    override var language: String? = "",
    override var mainIdentifier: String? = "",
    override var guardianId: Long? = null,
    override var loanEnabled: Boolean = false,
    override var redemptionEnabled: Boolean = false,
    override var takeLoanPrivilege: Boolean = false,
    override var redemptionPrivilege: Boolean = false,
    override var childEnrolmentPrivilege: Boolean = false,
    override var householdRelationshipType: String? = "",
    override var mainPointsBalance: Long = 0,
    override var mainPointContribution: Long = 0,
    override var pointTypesContribution: RealmList<HouseholdBalance> = RealmList()

) : RealmObject(), HouseholdDataContract.HouseholdCustomer
