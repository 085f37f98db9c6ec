/*
 * Declares the Retrofit endpoint that posts a points transfer as JSON and returns the parsed
 * response as a single-value stream.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.data

import com.talronor.clm.mobile.telmedex.transfer_points.data.model.TelmedexTransferPointsDataContract

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface TelmedexTransferPointsRestRepository {

    /**
     * The token is sent as the Authorization header exactly as given, with no prefix added here.
     */
    @POST("/b2c/me/points-transfer")
    @Headers("Content-Type: application/json")
    fun transferPoints(@Header("Authorization") authToken: String, @Body transferPointsRequest: TelmedexTransferPointsDataContract.Request.TelmedexTransferPointsRequest) : Single<TelmedexTransferPointsDataContract.Response.TelmedexTransferPointsResponse>

}
