/*
 * Describes a stored coupon that the coupon use case filters and sorts by field name. Each date is
 * kept as a string and also as a Long with a has-date flag. The companion object holds the
 * property names that predicates pass as field strings, so renaming a property means changing its
 * constant too.
 */
package com.talronor.clm.mobile.telmedex.coupon.data.model

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

interface TelmedexCouponDataContract
{
    interface TelmedexCoupon : TelmedexOfferDataContract.TelmedexCommonOfferSorting
    {
        val id: Long
        var type: String
        val typeName: String
        val identifierNo: Long?
        val value: Float?
        val valueType: String
        val imageId: String
        val tag: String
        val visualUrl: String
        val issueDate: String?
        val categoryCode: String
        val categoryName: String
        val description: String
        val usageStartDate: String
        val expiryDate: String
        // The use case compares expiryDateLong with Date().time, a millisecond epoch value, so
        // these Long fields must use that unit. It also sorts recent coupons by issueDateLong.
        var issueDateLong: Long
        var usageStartDateLong: Long
        // A coupon with hasExpiryDate false counts as unexpired whatever expiryDateLong holds,
        // because the query ORs the two conditions.
        var hasUsageStartDate: Boolean
        var hasExpiryDate: Boolean
        var expiryDateLong: Long
        val appliedConditions: String?
        val partnerCode: String
        val partnerName: String
        // Status codes filtered on by TelmedexCouponUseCase: "I" for active, "E" for expired, "U"
        // for used.
        val status: String
        val issuedDueToBonusOffer: Boolean
        var countryCode: String
        var availableEverywhere: Boolean
        val isAcceptedLikeOffers: Boolean
        var issuedDueToReward: Boolean
        val couponNumber: String
        val tagName: String
        val typeDescription: String
        val valueTypeName: String?
        val usageScope: String
        val partnerImageId: String
        val weight: Long

        companion object
        {
            // Each FIELD_ value spells a property above exactly, for example
            // FIELD_EXPIRY_DATE_LONG is "expiryDateLong", since predicates name fields by these
            // strings.
            const val FILTER_CATEGORIES = "categories"
            const val FIELD_HAS_EXPIRY_DATE = "hasExpiryDate"
            const val FIELD_EXPIRY_DATE_LONG = "expiryDateLong"
            const val FIELD_TAG = "tag"
            const val FIELD_STATUS = "status"
            const val FIELD_PARTNER_CODE = "partnerCode"
            const val FIELD_PARTNER_NAME = "partnerName"
            const val FIELD_ACCEPTED = "isAcceptedLikeOffers"
            const val FIELD_NAME = "typeName"
            const val FIELD_COUNTRY_CODE = "countryCode"
            const val FIELD_ISSUE_DATE_LONG = "issueDateLong"
            const val FIELD_AVAILABLE_EVERYWHERE = "availableEverywhere"
            const val FILTER_PREFERENCES = "preferences"
            const val FILTER_TRENDING = "trending"
        }
    }
}
