/*
 * Stores a progress tracker as a Realm object that also implements the data contract's tracker
 * interface. Its code is the primary key, so each stored tracker is identified by its code.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model.realm

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which gives Realm the no-argument constructor it needs, and the
 * class is open so Realm can subclass it. The ticks are held in a RealmList so they are stored as
 * linked Realm objects.
 */
open class TelmedexProgressTracker(
        @PrimaryKey override var code: String = "",
        override var currentValue: Double = 0.0,
        override var currentValueText: String = "",
        override var currentValueText2: String = "",
        override var endValueText: String = "",
        override var maxValue: Double = 0.0,
        override var name: String = "",
        override var recognitionSchemaCode: String = "",
        override var startValueText: String = "",
        override var ticks: RealmList<TelmedexProgressTick> = RealmList(),
        override var currentValue2: Double = 0.0,
        override var interval: String = ""
) : RealmObject(), TelmedexBalanceDataContract.TelmedexProgressTracker
