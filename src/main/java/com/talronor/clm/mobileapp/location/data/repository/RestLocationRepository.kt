/*
 * Retrofit call that loads every location as one list per subscription.
 */
package com.talronor.clm.mobileapp.location.data.repository

import com.talronor.clm.mobileapp.location.data.model.realm.Location
import io.reactivex.Single
import retrofit2.http.GET

interface RestLocationRepository {

    @GET("/b2c/locations")
    fun getLocations(): Single<List<Location>>
}
