/*
 * Retrofit declaration of the Google Directions JSON endpoint, which sends the same two identity
 * headers as the matrix call. It takes a single origin and destination rather than lists.
 */
package com.talronor.clm.mobile.telmedex.location.data

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TelmedexRestGoogleDirectionsAPI {

    @GET("/maps/api/directions/json")
    fun getDirections(@Header("X-Android-Package") applicationId: String,
                      @Header("X-Android-Cert") certificate: String,
                      @Query("origin") originLatLng: String,
                      @Query("destination") destinationLatLng: String,
                      @Query("key") apiKey: String
    ) : Single<TelmedexLocationDataContract.Response.TelmedexGoogleDirection.TelmedexDirections>
}
