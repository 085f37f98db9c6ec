/*
 * Stores one country's call-us details in Realm, with countryCode as the primary key, so each code
 * maps to a single entry.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model.realm

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default so Kotlin generates the no-argument constructor Realm needs, and
 * open lets Realm subclass it.
 */
open class TelmedexContactCallUs(
    @PrimaryKey
    override var countryCode: String = "",
    override var countryName: String = "",
    override var phoneNumbers: RealmList<String> = RealmList(),
    override var openingHours: RealmList<String> = RealmList()
): RealmObject(), TelmedexContactDataContract.TelmedexContactCallUs
