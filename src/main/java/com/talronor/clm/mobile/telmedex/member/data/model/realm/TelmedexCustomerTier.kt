/*
 * Persists one customer tier period in Realm, keyed by id, linking a TelmedexTier row and holding
 * the start and end dates both as text and as Long.
 */
package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexCustomerTier(

    @PrimaryKey
    override var id: Long = 0,
    override var startDate: String = "",
    override var tier: TelmedexTier = TelmedexTier(),
    override var startDateLong: Long = 0,
    override var endDate: String = "",
    override var endDateLong: Long = 0

) : RealmObject(), TelmedexTierDataContract.TelmedexCustomerTier
