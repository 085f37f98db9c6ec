/*
 * Wraps one string as a Realm object keyed by that string, so each distinct value is stored at
 * most once.
 */
package com.talronor.clm.mobile.telmedex.partner.data.model.realm

import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexRealmString(
    @PrimaryKey
    override var stringValue: String = ""
) : RealmObject(), TelmedexPartnerDataContract.TelmedexRealmString
