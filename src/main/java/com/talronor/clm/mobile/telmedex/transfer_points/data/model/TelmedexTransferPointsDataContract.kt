/*
 * Moshi-mapped JSON bodies for a points transfer: the request sends the points and the target
 * identifier as strings, and the response holds a transaction id.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.data.model

import com.squareup.moshi.Json

interface TelmedexTransferPointsDataContract {

    interface Request {

        data class TelmedexTransferPointsRequest(
            @Json(name = "points")
            val points: String = "",
            @Json(name = "targetIdentifierNo")
            val targetIdentifierNo: String = "",
        )
    }

    interface Response {

        data class TelmedexTransferPointsResponse(
            @Json(name = "transactionId")
            val transactionId: Long
        )
    }
}
