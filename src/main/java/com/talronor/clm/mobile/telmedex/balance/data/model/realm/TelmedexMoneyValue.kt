/*
 * Stores a single money amount as a Realm object keyed by id.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The id defaults to SINGLETON_ID, so instances built without an explicit id all target the same
 * stored row.
 */
open class TelmedexMoneyValue(
        @PrimaryKey
        var id: Long = SINGLETON_ID,
        override var moneyAmount: Double = 0.0
) : RealmObject(), TelmedexBalanceDataContract.TelmedexMoneyValue
