/*
 * Realm row for one tier, keyed by code; TelmedexCustomerTier.tier and
 * TelmedexRecognitionSchema.recognitionTiers point at these rows as links.
 */
package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * sflId and belongsToCustomer are nullable, and new instances start with null and false.
 */
open class TelmedexTier(

    @PrimaryKey
    override var code: String = "",

    override var name: String = "",
    override var priority: Int = 0,
    override var sflId: String? = null,
    override var belongsToCustomer: Boolean? = false

) : RealmObject(), TelmedexTierDataContract.TelmedexTier
