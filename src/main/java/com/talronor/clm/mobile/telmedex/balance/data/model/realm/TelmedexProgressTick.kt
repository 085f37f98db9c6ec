/*
 * Realm model pairing a numeric tick value with its label text.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract

import io.realm.RealmObject

/**
 * Defaults of zero and an empty string let Realm construct it without arguments.
 */
open class TelmedexProgressTick(
        override var value: Long = 0L,
        override var text: String = ""
) : RealmObject(), TelmedexBalanceDataContract.TelmedexProgressTick
