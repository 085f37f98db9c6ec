/*
 * Realm-persisted account type keyed by its code string, implementing
 * HouseholdDataContract.AccountType. Every field has a default, so the class can be built with no
 * arguments, and only defaultRedemptionEnabled defaults to true.
 */
package com.talronor.clm.mobile.telmedex.household.data.model.realm

import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AccountType(

    @PrimaryKey
    override var code: String = "",
    override var defaultRedemptionEnabled: Boolean = true,
    override var charity: Boolean = false,
    override var corporate: Boolean = false,
    override var default: Boolean = false,
    override var maxHouseholdSize: Long = 0,
    override var minOwnerAge: Long = 0,
    override var name: String = "",
    override var slotLockInPeriod: String = ""
) : RealmObject(), HouseholdDataContract.AccountType
