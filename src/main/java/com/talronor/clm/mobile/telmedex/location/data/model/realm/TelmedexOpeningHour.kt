/*
 * Realm-stored opening-hour record implementing the location data contract, keyed by a unique
 * compound string.
 */
package com.talronor.clm.mobile.telmedex.location.data.model.realm

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexOpeningHour(
        @PrimaryKey
        override var compoundKey: String = "",
        override var dayNum: Long = 0,
        override var order: Int = 0,
        override var openingTimePeriods: String = ""
) : RealmObject(), TelmedexLocationDataContract.TelmedexOpeningHour
