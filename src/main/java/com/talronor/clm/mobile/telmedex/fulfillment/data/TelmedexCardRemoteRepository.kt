/*
 * Declares the Retrofit calls for linking a card, ordering an identifier and fetching the
 * customer's cards. Each call takes the whole Authorization header value as a string. The
 * repository passes the token field it gets from its token repository in this slot.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.data

import com.talronor.clm.mobile.telmedex.fulfillment.data.model.TelmedexFulfillmentDataContract
import com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface TelmedexCardRemoteRepository {

    /**
     * Both POST calls return Completable, so only whether the request succeeded or failed is
     * reported and any response body is dropped.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/link-identifier")
    fun linkCard(@Header("Authorization") authorization: String,
                 @Body data: TelmedexFulfillmentDataContract.Request.TelmedexLinkCard): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/me/order-identifier")
    fun orderIdentifier(@Header("Authorization") authorization: String,
                        @Body obj: TelmedexFulfillmentDataContract.Request.TelmedexOrderCard): Completable

    /**
     * Same path as getIdentifiers in TelmedexFulfillmentRemoteRepository, but parsed into
     * TelmedexCustomerCard.
     */
    @GET("/b2c/me/identifiers")
    fun updateCustomerCards(@Header("Authorization") authorization: String): Single<List<TelmedexCustomerCard>>
}
