/*
 * Realm-stored progress values linked from a badge. With no primary key, each tracker is its own
 * object rather than one shared by code.
 */
package com.talronor.clm.mobile.telmedex.badges.data.model.realm

import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract

import io.realm.RealmObject

open class TelmedexBadgeTracker(
        override var maxValue: Long = 0,
        override var currValue: Long = 0,
        override var displayTypeCode: String = "",
) : RealmObject(), TelmedexBadgeDataContract.TelmedexBadgeTracker
