/*
 * Retrofit call for the identifiers. The leading slash resolves the path against the base URL's
 * host and replaces the base URL's own path.
 */
package com.talronor.clm.mobileapp.fulfillment.data

import com.talronor.clm.mobileapp.fulfillment.data.model.realm.Identifier
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface RestFulFillmentRepository {

    @GET("/b2c/me/identifiers")
    fun getIdentifiers(@Header("Authorization") authorization: String): Single<List<Identifier>>
}
