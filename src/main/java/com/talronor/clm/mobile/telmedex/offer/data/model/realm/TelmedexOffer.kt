/*
 * Defines the Realm-stored form of an offer, implementing the offer data contract so other code
 * can read it through that interface. Beyond the contract fields it keeps station codes, push
 * flags and a priority. Its common accessors return the name and brand lowercased, and the dates
 * and weight as nullable longs.
 */
package com.talronor.clm.mobile.telmedex.offer.data.model.realm

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every constructor parameter has a default, which gives Realm the no-argument constructor it
 * needs. Realm also needs the class to be open. The code field is the primary key.
 */
open class TelmedexOffer (
        @PrimaryKey
        override var code : String = "",
        override var name : String = "",
        override var description : String = "",
        override var smallImageId : String? = null,
        override var largeImageId : String? = null,
        override var startDate : String? = "",
        override var endDate : String? = "",
        override var partner : String = "",
        override var status: String = "",
        override var statusName: String = "",
        override var category: String = "",
        override var categoryName: String = "",
        override var interactive : Boolean = false,
        override var ccOptInOnly : Boolean = false,
        override var startDateLong: Long? = 0,
        override var endDateLong: Long = 0,
        override var hasEndDate: Boolean =false,
        override var accepted: Boolean = false,
        override var partnerImageId: String? = "",
        override var timeToComplete: String? = "",
        override var advertProbability : Int = -1,
        override var ruleCode: String? = "",
        override var required: Boolean = false,
        override var partnerName: String = "",
        override var tag: String = "",

        override var tagName: String = "",
        override var appliedConditions: String = "",
        override var countryCode: String = "",

        override var availableEverywhere: Boolean = false,
        override var weight: Long = 0,
        override var issueDate: String? = "",
        // The geofence notification reads the offer's stations and whether it was pushed locally.
        var locationCodes: RealmList<TelmedexRealmString> = RealmList(),
        var pushFlag: Boolean = false,
        var pushedLocally: Boolean = false,
        var priority: Int = 0

) : RealmObject(), TelmedexOfferDataContract.TelmedexOffer {

    // Lowercasing uses the device's default locale, so "Coffee Deal" becomes "coffee deal", but
    // the result can differ between locales.
    override fun commonName(): String = name.lowercase(Locale.getDefault())

    override fun commonStartDateLong(): Long? = startDateLong

    override fun commonBrandName(): String = partnerName.lowercase(Locale.getDefault())

    // Here endDateLong is non-null, so this returns zero rather than null when no end date was
    // set.
    override fun commonExpiryDateLong(): Long? = endDateLong

    override fun commonWeight(): Long? = weight

    // Issue date as epoch milliseconds
    override fun commonIssueDate(): Long? = issueDate?.takeIf { it.isNotEmpty() }?.let {
        // An empty or null issueDate gives null. The pattern has no zone, so the default time zone
        // is used. Text that does not match makes parse throw a ParseException.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it)?.time
    }
}
