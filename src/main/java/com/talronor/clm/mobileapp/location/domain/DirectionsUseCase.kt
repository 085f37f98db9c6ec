/*
 * Asks the Google Directions web service for a route between two coordinates and returns the
 * route's encoded overview polyline. The Retrofit service is built once, per instance, in the
 * initializer. Each call then formats the coordinates, runs the request on the IO scheduler and
 * pulls the polyline string out of the parsed response.
 */
package com.talronor.clm.mobileapp.location.domain

import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.util.JsonLogger
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.data.repository.RestGoogleDirectionsAPI
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class DirectionsUseCase : LocationContract.DirectionsUseCase {

    /**
     * Built once in init and reused for every request made by this instance.
     */
    val googleDirectionsAPI: RestGoogleDirectionsAPI

    init {
        // Responses are parsed by Moshi with the Realm list adapter factory added, and Retrofit
        // calls are exposed as RxJava 2 types.
        googleDirectionsAPI = Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder()
                        .add(RealmListJsonAdapterFactory())
                        .build()))
                .client(OkHttpClient.Builder()
                        .addInterceptor(HttpLoggingInterceptor(JsonLogger()).apply {
                            // BODY level logs the full request and response bodies through
                            // JsonLogger on every call.
                            level = HttpLoggingInterceptor.Level.BODY })
                        .build())
                .build()
                .create(RestGoogleDirectionsAPI::class.java)
    }

    /**
     * Each point is sent as "latitude,longitude", for example LatLng(50.08, 19.99) becomes
     * "50.08,19.99". If the response has no routes, first() throws inside map, and the Single ends
     * with NoSuchElementException instead of a value.
     */
    override fun getDirectionsPolyline(from: LatLng, to: LatLng, apiKey: String): Single<String> =
        googleDirectionsAPI
                .getDirections(
                        "${from.latitude},${from.longitude}",
                        "${to.latitude},${to.longitude}",
                        apiKey)
                .subscribeOn(Schedulers.io())
                .map { it.routes.first().overview_polyline.points }
}
