/*
 * Declares the Retrofit HTTP endpoints for offers, each returning an RxJava Single or Completable
 * that sends its request when subscribed. Every call except the public listing takes the full
 * Authorization header value from the caller, and acceptance posts a JSON body carrying the offer
 * code.
 */
package com.talronor.clm.mobile.telmedex.offer.data

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface TelmedexRestOfferRepository {

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of the base
     * URL's path, unlike the paths written without one.
     */
    @GET("/b2c/me/accepted-offers")
    fun getAcceptedOffers(

        @Header("Authorization")
        authorization: String

    ): Single<List<TelmedexOffer>>

    @GET("b2c/me/offers")
    fun getOffersAndNews(

        @Header("Authorization")
        authorization: String

    ): Single<List<TelmedexOffer>>

    @GET("b2c/me/offers/{code}")
    fun getOffer(

        @Header("Authorization")
        authorization: String,

        @Path("code")
        withCode: String

    ): Single<TelmedexOffer>

    @GET("b2c/offers")
    fun getPublicOffersAndNews(

        ): Single<List<TelmedexOffer>>

    @Headers("Content-Type: application/json")
    @POST("/b2c/me/accepted-offers")
    fun acceptOffer(

        @Header("Authorization")
        authorization: String,
        @Body request: TelmedexOfferDataContract.Request.AcceptOfferRequest

    ): Completable

}
