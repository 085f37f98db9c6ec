/*
 * Defines a Realm-stored coupon record that also implements the data contract's coupon interface,
 * so one object serves as both the persisted row and the domain value. Every constructor field
 * overrides a contract property. The "common" methods turn those fields into a uniform set of
 * values: lowercased names, epoch-millisecond dates and a weight. Most of them just return a
 * stored field, while commonIssueDate parses the issueDate text each time it is called.
 */
package com.talronor.clm.mobile.telmedex.coupon.data.model.realm

import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Realm needs the class to be open so it can make proxy subclasses, and it needs a no-argument
 * constructor. Giving every parameter a default lets Kotlin generate that constructor.
 */
open class TelmedexCoupon(
    @PrimaryKey                     override var id : Long = 0L,
                                    override var couponNumber : String = "",
                                    override var identifierNo : Long = 0L,
                                    override var expiryDate : String = "",
                                    override var expiryDateLong : Long = 0L,
                                    override var hasExpiryDate : Boolean = false,
                                    override var type : String = "",
                                    override var status : String = "",
                                    override var visualUrl : String = "",
                                    override var valueType : String = "",
                                    override var value : Float = 0.0f,
                                    override var usageScope : String = "",
                                    override var description : String = "",
                                    override var valueTypeName : String? = "",
                                    override var typeName : String = "",
                                    override var typeDescription : String = "",
                                    override var issueDate : String? = "",
                                    override var issueDateLong : Long = 0L,
                                    override var partnerCode : String = "",
                                    override var partnerName : String = "",
                                    override var partnerImageId : String = "",
                                    override var categoryCode : String = "",
                                    override var categoryName : String = "",
                                    override var tag : String = "",
                                    override var tagName : String = "",
                                    override var appliedConditions : String? = "",
                                    override var countryCode : String = "",
                                    override var isAcceptedLikeOffers : Boolean = false,
                                    override var availableEverywhere : Boolean = false,
                                    override var issuedDueToReward : Boolean = false,
                                    override var imageId : String = "",
                                    override var issuedDueToBonusOffer : Boolean = false,
                                    override var usageStartDate : String = "",
                                    override var usageStartDateLong : Long = 0L,
                                    override var hasUsageStartDate : Boolean = false,
                                    override var weight : Long = 0L) : RealmObject(),
                                                                                                        TelmedexCouponDataContract.TelmedexCoupon {

    override fun commonName(): String                                               = typeName.lowercase(Locale.getDefault())
    // Returns the stored issueDateLong, which is 0 when unset, and never null here despite the
    // nullable type. It is not derived from issueDate, unlike commonIssueDate.
    override fun commonStartDateLong(): Long?                                       = issueDateLong
    override fun commonBrandName(): String                                          = partnerName.lowercase(Locale.getDefault())
    // Returns expiryDateLong without checking hasExpiryDate, so a coupon with no expiry yields the
    // default 0.
    override fun commonExpiryDateLong(): Long?                                      = expiryDateLong
    override fun commonWeight(): Long?                                              = weight
    // The pattern has no zone field, so the text is read in the device's default time zone. The
    // same issueDate therefore gives different milliseconds on devices set to different zones.
    override fun commonIssueDate(): Long? {
        val format          = "yyyy-MM-dd'T'HH:mm:ss"
        // Created on each call rather than shared, because SimpleDateFormat keeps mutable state
        // while parsing.
        val simpleDateFormat= SimpleDateFormat(format, Locale.getDefault())
        // An empty or unparsable issueDate returns null. Text
        // after the seconds, such as a fraction or an offset, is ignored.
        val date            = simpleDateFormat.parse(issueDate, ParsePosition(0))

        // Converts the parsed Date to milliseconds since the epoch, passing null through when
        // parsing failed.
        return date?.time
    }
}
