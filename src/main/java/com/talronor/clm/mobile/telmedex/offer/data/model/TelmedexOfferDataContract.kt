/*
 * Defines the JSON request for accepting an offer and the read shape that offer models expose.
 * TelmedexOffer pairs its properties with string constants that name those properties, and adds
 * status, probability-range and filter constants, while TelmedexCommonOfferSorting gives sorters
 * one set of keys across offer types.
 */
package com.talronor.clm.mobile.telmedex.offer.data.model

import com.squareup.moshi.Json

interface TelmedexOfferDataContract {

    interface Request {
        /**
         * Defaulting code to an empty string gives a no-argument constructor, and Moshi writes the
         * value under the key code.
         */
        data class AcceptOfferRequest(
            @Json(name = "code")
            var code: String = ""
        )
    }

    interface TelmedexOffer: TelmedexCommonOfferSorting {
        val code: String
        val description: String?
        val categoryName: String?
        val smallImageId: String?
        val largeImageId: String?
        val tagName: String
        val tag: String
        val timeToComplete: String?
        val weight: Long
        val startDate: String?
        val endDate: String?
        val issueDate: String?
        var startDateLong: Long?
        var endDateLong: Long
        val appliedConditions: String?
        val category: String
        val status: String
        val statusName: String
        val name: String
        val partner: String
        val partnerName: String
        val partnerImageId: String?
        val countryCode: String
        val ruleCode: String?
        var hasEndDate: Boolean
        val advertProbability: Int
        val required: Boolean
        var accepted: Boolean
        var availableEverywhere: Boolean
        val interactive: Boolean
        val ccOptInOnly: Boolean

        companion object {

            /**
             * Each FIELD value equals a property name above, so renaming a property means updating
             * its constant too.
             */
            const val FIELD_PARTNER_CODE = "partner"
            const val FIELD_COUNTRY_CODE = "countryCode"
            const val FIELD_STATUS = "status"
            const val FIELD_TAG_CODE = "tag"
            const val FIELD_PARTNER_NAME = "partnerName"
            const val FIELD_START_DATE_LONG = "startDateLong"
            const val FIELD_END_DATE_LONG = "endDateLong"
            const val FIELD_NAME = "name"
            const val FIELD_HAS_END_DATE = "hasEndDate"
            const val FIELD_ADVERT_PROBABILITY = "advertProbability"
            const val FIELD_INTERACTIVE = "interactive"
            const val FIELD_ACCEPTED = "accepted"
            const val FIELD_AVAILABLE_EVERYWHERE = "availableEverywhere"

            const val STATUS_ACTIVE = "A"
            /**
             * These are the lower and upper bounds paired with advertProbability.
             */
            const val MIN_ADVERT_PROBABILITY = 0
            const val MAX_ADVERT_PROBABILITY = 10

            const val FILTER_PREFERENCES = "preferences"
            const val FILTER_TRENDING = "trending"
            const val FILTER_CATEGORIES = "categories"

        }
    }

    /**
     * The date and weight keys return nullable values, so any comparator built on them must decide
     * how to order missing entries.
     */
    interface TelmedexCommonOfferSorting {
        fun commonName(): String
        fun commonIssueDate(): Long?
        fun commonExpiryDateLong(): Long?
        fun commonStartDateLong(): Long?
        fun commonWeight(): Long?
        fun commonBrandName(): String
    }

}
