/*
 * Defines the read-only shape of partner records kept in Realm, with nested interfaces for the
 * partner, its wrapped country strings, its links and its attributes. The list properties use
 * `out` projections, so an implementing Realm class can override them with RealmLists of its own
 * element types.
 */
package com.talronor.clm.mobile.telmedex.partner.data.model

import com.talronor.clm.mobileapp.core.data.model.Attribute
import io.realm.RealmList

interface TelmedexPartnerDataContract {

    interface TelmedexPartner {

        val code: String
        val mainPartnerCode: String
        val name: String
        val nameEN: String
        val status: String
        val statusName: String
        val type: String
        val typeName: String
        val logoSflId: Long
        val category: String
        val categoryName: String
        val description: String
        val lastModify: String
        val mainAirline: Boolean
        /**
         * Covariance here is what lets an implementer declare `RealmList<TelmedexRealmString>` of
         * a concrete subtype.
         */
        val countries: RealmList<out TelmedexRealmString>
        val eCommerceLinks: RealmList<out TelmedexPartnerLinks>
        val foodDeliveryLinks: RealmList<out TelmedexPartnerLinks>
        val socialMediaLinks: RealmList<out TelmedexPartnerLinks>
        val attributes: RealmList<out TelmedexPartnerAttribute>

        companion object {
            const val STATUS_ACTIVE = "A"

            // These strings must match the property names above, so renaming a property means
            // updating them too.
            const val FIELD_CODE = "code"
            const val FIELD_NAME = "name"
            const val FIELD_STATUS = "status"
            const val FIELD_CATEGORY = "category"
            // The dotted path reaches the stringValue of each element in countries.
            const val FIELD_COUNTRIES = "countries.stringValue"

            const val FILTER_CATEGORIES = "categories"
        }
    }

    interface TelmedexRealmString {
        val stringValue: String?
    }

    interface TelmedexPartnerLinks {

        val url: String
        val imageSflId: Long
        val countryCode: String
    }

    interface TelmedexPartnerAttribute: Attribute {

    }
}
