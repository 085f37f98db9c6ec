/*
 * Retrofit declaration of the Google Distance Matrix JSON endpoint, which sends the app's identity
 * as two headers and the route and units as query parameters.
 */
package com.talronor.clm.mobile.telmedex.location.data

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TelmedexGoogleMatrixRepository {

    /**
     * The leading slash makes Retrofit resolve this path from the host of the base URL, dropping
     * any path the base URL has.
     */
    @GET("/maps/api/distancematrix/json")
    fun getDrivingDistance(@Header("X-Android-Package") applicationId: String,
                           @Header("X-Android-Cert") certificate: String,
                           @Query("origins") originLocations: String,
                           @Query("destinations") destinationLocations: String,
                           @Query("key") apiKey: String,
                           @Query("units") units: String
    ) : Single<TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance>
}
