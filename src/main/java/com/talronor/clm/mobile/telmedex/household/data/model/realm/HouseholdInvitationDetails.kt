/*
 * Defines the Realm-stored form of a household invitation, exposed through HouseholdDataContract;
 * it keeps the expiration date both as text and as a Long.
 */
package com.talronor.clm.mobile.telmedex.household.data.model.realm

import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The defaults supply the no-argument constructor Realm requires, and id is the primary key, so
 * ids must be unique among stored invitations.
 */
open class HouseholdInvitationDetails(

    @PrimaryKey
    override var id: Long = 0,
    override var customerId: Long = 0,
    override var targetCustomerId: Long = 0,
    override var targetEmail: String? = "",
    override var firstName: String? = "",
    override var lastName: String? = "",
    override var inviterFirstName: String? = "",
    override var inviterLastName: String? = "",
    override var relationshipType: String? = "",
    override var relationshipTypeName: String? = "",
    override var status: String? = "",
    override var statusName: String? = "",
    override var auditCD: String? = "",
    override var expirationDate: String? = "",
    override var expirationDateLong: Long = 0,
    override var isSent: Boolean = false

) : RealmObject(), HouseholdDataContract.HouseholdInvitationDetails
