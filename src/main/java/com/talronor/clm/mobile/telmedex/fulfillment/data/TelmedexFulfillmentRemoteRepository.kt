/*
 * Declares the Retrofit GET that returns realm Identifier objects for a full Authorization header
 * value.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.data

import com.talronor.clm.mobileapp.fulfillment.data.model.realm.Identifier
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface TelmedexFulfillmentRemoteRepository {

    @GET("/b2c/me/identifiers")
    fun getIdentifiers(@Header("Authorization") authorization: String): Single<List<Identifier>>
}
