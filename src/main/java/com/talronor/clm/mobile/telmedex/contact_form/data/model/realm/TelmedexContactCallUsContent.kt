/*
 * Realm object that gathers the call-us entries into one list and, unlike those entries, has no
 * primary key.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model.realm

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

import io.realm.RealmList
import io.realm.RealmObject

open class TelmedexContactCallUsContent(
    override var contacts: RealmList<TelmedexContactCallUs> = RealmList()
): RealmObject(), TelmedexContactDataContract.TelmedexContactCallUsContent
