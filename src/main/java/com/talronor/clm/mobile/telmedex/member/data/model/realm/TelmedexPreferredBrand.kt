/*
 * Realm row for a preferred partner brand, keyed by partnerCode; every field has a default, so
 * Kotlin generates the no-argument constructor Realm needs.
 */
package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexPreferredBrand(
    @PrimaryKey
    override var partnerCode: String = "",
    override var partnerName: String = ""
) : RealmObject(), TelmedexMemberDataContract.TelmedexPreferredBrand
