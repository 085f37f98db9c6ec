/*
 * Holds the review payload that sendReview posts, and the read-only shapes of rewards, price
 * plans, images, categories and comments. The request classes are mutable data classes whose
 * @field:Json names set the JSON keys. Every property has a default, so a review can be built
 * empty and filled in afterwards. The companion objects keep field-name strings and single-letter
 * status, type and payment codes that other code matches against.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data.model

import com.squareup.moshi.Json

interface TelmedexRewardDataContract {
    interface Request {

        /**
         * A review nests a comment object and a vote object, giving JSON shaped like
         * {"comment":{"author":…,"text":…},"vote":{…}}.
         */
        data class TelmedexRewardReview(
            @field:Json(name = "comment")
            var comment: TelmedexCommentRequest = TelmedexCommentRequest(),
            @field:Json(name = "vote")
            var vote: TelmedexVote = TelmedexVote()
        )

        data class TelmedexCommentRequest(
            @field:Json(name = "author")
            var author: String = "",
            @field:Json(name = "text")
            var text: String = ""
        )

        /**
         * Moshi's default adapters leave a null vote out of the JSON unless they are configured to
         * serialize nulls.
         */
        data class TelmedexVote(
            @field:Json(name = "vote")
            var vote: String? = null
        )
    }

    interface TelmedexReward {
        val name: String
        val code: String
        val startDate: String?
        val endDate: String?
        val status: String
        val type: String
        val typeName: String
        /**
         * pricePlans, startDateLong, endDateLong, customerWishlisted, availableEverywhere and
         * images are var, so they can be reassigned after the object is built. The other members
         * are read-only.
         */
        var pricePlans: List<TelmedexPricePlan>
        val category: String
        val categoryNameEN: String
        var startDateLong: Long
        var endDateLong: Long
        val rankingValue: Float?
        var customerWishlisted: Boolean
        val catalogPosition: Long
        val votesCount: Long
        val statusName: String
        val remainingCount: String?
        val description: String
        val partner: String?
        val partnerNameEN: String?
        val partnerImageId: Long
        val deliveryMethod: String
        var availableEverywhere: Boolean
        val countryCode: String
        var images: List<TelmedexImage>

        companion object {
            val REWARD = "REWARD"
            // These are built from REWARD by string templates, so REWARD_CATEGORY is
            // "REWARD_CATEGORY" and REWARD_POINT_BALANCE is "REWARD_POINT_BALANCE".
            val REWARD_CATEGORY = "${REWARD}_CATEGORY"
            val REWARD_POINT_BALANCE = "${REWARD}_POINT_BALANCE"
            val REWARD_CATEGORY_FIELD = "category"
            val REWARD_CATEGORIES_FIELD = "categories"
            val REWARD_WISHLIST_FIELD = "customerWishlisted"
            val FIELD_NAME = "name"
            val REWARD_CODE_FIELD = "code"
            val REWARD_STATUS_FIELD = "status"
            val REWARD_STATUS_ACTIVE = "A"
            val REWARD_START_DATE_FIELD = "startDateLong"
            val REWARD_END_DATE_FIELD = "endDateLong"
            // Unlike the plain names around it, this is a dotted path that reaches the points
            // member through _pricePlansImpl.
            val REWARD_PRICE_PLAN_POINTS_FIELD = "_pricePlansImpl.points"
            const val REWARD_INSTANT = "F"
            const val REWARD_MATERIAL = "H"
            const val FIELD_AVAILABLE_EVERYWEHER = "availableEverywhere"
            const val FIELD_COUNTRY_CODE = "countryCode"
        }
    }

    interface TelmedexPricePlan {
        val id: Long
        val startDate: String?
        val endDate: String?
        var startDateLong: Long
        var endDateLong: Long
        val channel: String
        val code: String
        val paymentVariant: String
        val points: Long?
        val money: Double?
        val pointType: String
        val maxPoints: Long
        val maxMoney: Double
        val currencySymbol: String
        val recognitionSchemaCode: String
        val recognitionTierCode: String
        var pointsDouble: Double
        var pointsDynamicPricePlanUserSetting: Long?
        var moneyDynamicPricePlanUserSetting: Double?

        fun isDynamic(): Boolean {
            // This is true only for an exact, case-sensitive match with "D", so a paymentVariant
            // of "d" counts as not dynamic.
            return paymentVariant == PRICE_PLAN_DYNAMIC
        }

        companion object {
            val PRICE_PLAN_DYNAMIC = "D"
            val PRICE_PLAN_POINTS_FIELD = "points"
        }
    }

    interface TelmedexImage {
        val imageId: String
        val name: String
        val type: String
    }

    interface TelmedexRewardCategory {
        val code: String
        val name: String
        val shortDescription: String
        val description: String
        val parentCategory: String
        val imageId: String

        companion object {
            const val CODE_FIELD = "code"
        }
    }

    interface TelmedexComment {
        val id: String
        val author: String
        val text: String
    }

    interface Response
}
