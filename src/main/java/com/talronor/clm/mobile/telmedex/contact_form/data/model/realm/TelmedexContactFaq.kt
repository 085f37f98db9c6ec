/*
 * Persists one FAQ question and its answer in Realm, with id as the primary key.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model.realm

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults supply Realm's required no-argument constructor, and open lets Realm subclass the
 * model.
 */
open class TelmedexContactFaq(
    @PrimaryKey
    override var id: String = "",
    override var question: String = "",
    override var answer: String = ""
) : RealmObject(), TelmedexContactDataContract.TelmedexContactFaq
