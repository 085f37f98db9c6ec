/*
 * Realm-persisted points balance for one point type, with no primary key, implementing
 * HouseholdDataContract.HouseholdBalance.
 */
package com.talronor.clm.mobile.telmedex.household.data.model.realm

import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract

import io.realm.RealmObject

open class HouseholdBalance(

    override var pointType: String = "",
    override var points: Long = 0

) : RealmObject(), HouseholdDataContract.HouseholdBalance
