package com.talronor.clm.mobile.telmedex.partner.data.model.realm

import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

// List element types are the Realm classes of this package.
open class TelmedexPartner(
        @PrimaryKey
        override var code: String = "",
        override var mainPartnerCode: String = "",
        override var name: String = "",
        override var nameEN: String = "",
        override var status: String = "",
        override var statusName: String = "",
        override var type: String = "",
        override var typeName: String = "",
        override var logoSflId: Long = 0,
        override var category: String = "",
        override var categoryName: String = "",
        override var description: String = "",
        override var lastModify: String = "",
        override var mainAirline: Boolean = false,
        override var countries: RealmList<TelmedexRealmString> = RealmList(),
        override var eCommerceLinks: RealmList<TelmedexPartnerLinks> = RealmList(),
        override var foodDeliveryLinks: RealmList<TelmedexPartnerLinks> = RealmList(),
        override var socialMediaLinks: RealmList<TelmedexPartnerLinks> = RealmList(),
        override var attributes: RealmList<TelmedexPartnerAttribute> = RealmList()
) : RealmObject(), TelmedexPartnerDataContract.TelmedexPartner
