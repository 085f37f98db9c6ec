/*
 * Retrofit call to the Google Directions service that keeps only the overview polyline points of
 * each route.
 */
package com.talronor.clm.mobileapp.location.data.repository

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RestGoogleDirectionsAPI {

    @GET("/maps/api/directions/json")
    fun getDirections(@Query("origin") origin: String,
                      @Query("destination") destination: String,
                      @Query("key") apiKey: String): Single<Directions>

    data class Directions(val routes: List<Route>)

    /**
     * The property name overview_polyline matches the JSON key, since no name annotation maps it.
     */
    data class Route(val overview_polyline: Polyline)

    data class Polyline(val points: String)
}
