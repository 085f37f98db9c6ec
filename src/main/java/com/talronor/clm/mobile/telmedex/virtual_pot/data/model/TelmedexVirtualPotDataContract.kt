/*
 * Holds the JSON shapes for the virtual pot call: a request with location code, pump number and
 * coupon list, each defaulting to empty or zero, and a response with only a transaction id.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.data.model

import com.squareup.moshi.Json

interface TelmedexVirtualPotDataContract {

    interface Request {

        data class TelmedexVirtualPotRequest(
            @Json(name = "locationCode")
            val locationCode: String = "",
            @Json(name = "pumpNo")
            val pumpNo: Long = 0,
            @Json(name = "coupons")
            val coupons: List<String> = listOf()
        )
    }

    interface Response {

        data class TelmedexVirtualPotResponse(
            @Json(name = "transactionId")
            val transactionId: Long
        )
    }
}
