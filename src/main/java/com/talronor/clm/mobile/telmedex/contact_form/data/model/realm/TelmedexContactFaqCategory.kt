/*
 * Realm model for a named FAQ category keyed by id, whose items list holds its TelmedexContactFaq
 * entries in the order they were added.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model.realm

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexContactFaqCategory(
    @PrimaryKey
    override var id: String = "",
    override var name: String = "",
    override var items: RealmList<TelmedexContactFaq> = RealmList()
) : RealmObject(), TelmedexContactDataContract.TelmedexContactFaqCategory
