/*
 * Stores the point balance as one Realm object: individual and household totals, their per-entry
 * lists, and the amounts still waiting to book.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open with all-default arguments so Realm can subclass it and build it without arguments;
 * instances built with the default id share the SINGLETON_ID key.
 */
open class TelmedexBalanceWrapper(
        @PrimaryKey
        var id: Long = SINGLETON_ID,
        override var totalPointBalance: Long = 0,
        override var pointBalances: RealmList<TelmedexBalance> = RealmList(),
        override var totalHouseholdPointBalance: Long = 0,
        override var householdPointBalances: RealmList<TelmedexAccountPointBalance> = RealmList(),
        override var waitingToBookHouseholdPointBalance: Long = 0,
        override var waitingToBookPointBalance: Long = 0
) : RealmObject(), TelmedexBalanceDataContract.TelmedexBalanceWrapper
