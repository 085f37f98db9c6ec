/*
 * Stores a language in Realm keyed by code, along with its display name, ISO code, image URL and a
 * right-to-left flag.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model.realm

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * rtl defaults to false, so a language counts as left-to-right unless it is set.
 */
open class TelmedexContactLanguage(
    @PrimaryKey
    override var code: String = "",
    override var name: String = "",
    override var isoCode: String = "",
    override var imageUrl: String = "",
    override var rtl: Boolean = false
) : RealmObject(), TelmedexContactDataContract.TelmedexLanguage
