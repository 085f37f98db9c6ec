/*
 * Realm model holding a country code, image id and URL for the contract's links interface, with no
 * primary key.
 */
package com.talronor.clm.mobile.telmedex.partner.data.model.realm

import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import io.realm.RealmObject

open class TelmedexPartnerLinks (
    override var countryCode: String = "",
    override var imageSflId: Long = 0,
    override var url: String = ""
) : RealmObject(), TelmedexPartnerDataContract.TelmedexPartnerLinks
