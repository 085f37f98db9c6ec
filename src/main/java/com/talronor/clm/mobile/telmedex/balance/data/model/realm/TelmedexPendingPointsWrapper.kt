/*
 * Wraps the pending-points entries in one Realm object so the whole list is stored and read
 * together.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The list defaults to an empty RealmList, so it is never null after construction.
 */
open class TelmedexPendingPointsWrapper(
        override var waitingToBookPoints: RealmList<TelmedexPendingPoints> = RealmList()
) : RealmObject(), TelmedexBalanceDataContract.TelmedexPendingPointsWrapper
