package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Keyed by code. recognitionTiers holds links to TelmedexTier rows, which are keyed separately by
 * their own code.
 */
open class TelmedexRecognitionSchema(

    @PrimaryKey
    override var code: String = "",
    override var domain: String = "",
    override var name: String = "",
    override var recognitionTiers: RealmList<TelmedexTier> = RealmList(),
    override var allianceSchema: Boolean? = false,
    override var softLanding: Int? = 0

) : RealmObject(), TelmedexTierDataContract.TelmedexRecognitionSchema
