/*
 * Declares the auction read model, string constants for some of its property names, and the JSON
 * body of a bid request.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.data.model

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.squareup.moshi.Json

interface AuctionDataContract {
    /**
     * Most members are read-only. Only startDateLong, endDateLong and isWon are var, so holders of
     * this interface can set only those three.
     */
    interface Auction {

        val id: Long
        val code: String
        val name: String?
        val description: String?
        val status: String?
        val statusName: String?
        val startDate: String?
        val endDate: String?
        var startDateLong: Long?
        var endDateLong: Long?
        val openingPrice: Double?
        val bidStep: Long?
        val currentMaxBid: Long?
        val winnerCustomerId: Long?
        val reward: TelmedexRewardDataContract.TelmedexReward?
        var isWon: Boolean

        /**
         * Each string equals its property's name, so lookups by field name stay in step with the
         * properties.
         */
        companion object {
            const val ID_FIELD = "id"
            const val CODE_FIELD = "code"
            const val IS_WON_FIELD = "isWon"
        }

    }

    interface Request{
        /**
         * Moshi writes this as JSON keys comment and points. By default comment is null and points
         * is 0.
         */
        data class BidRequest(
            @Json(name = "comment")val comment: String? = null,
            @Json(name = "points")val points: Long = 0
        )
    }
}
