/*
 * Declares the Retrofit endpoints for the signed-in user's messages under b2c/me. Every call takes
 * the Authorization header value as its first argument. Each returns an RxJava Single or
 * Completable, so no request is sent until something subscribes.
 */
package com.talronor.clm.mobile.telmedex.communication.data

import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessagesCount
import com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TelmedexMessagesRestRepository {

    /**
     * All wanted statuses go in one statuses query string. Channel is "O" unless the caller passes
     * another value.
     */
    @GET("b2c/me/messages")
    fun getMessages(
            @Header("Authorization") authorization: String,
            @Query("statuses") statuses: String,
            @Query("channel") channel: String = "O"
    ): Single<List<TelmedexMessage>>

    /**
     * Hits the same path as getMessages but returns the raw Response, so callers parse the body
     * and can read headers themselves. Retrofit leaves null firstResult or maxResults out of the
     * query.
     */
    @GET("b2c/me/messages")
    fun getMessagesPaged(
        @Header("Authorization") authorization: String,
        @Query("statuses") statuses: String,
        @Query("channel") channel: String = "O",
        @Query("firstResult") firstResult: Int? = null,
        @Query("maxResults") maxResults: Int? = null
    ): Single<Response<ResponseBody>>

    @GET("b2c/me/messages/{code}")
    fun getMessageDetails(
            @Header("Authorization") authorization: String,
            @Path("code") code: Long
    ): Single<TelmedexMessage>

    @Headers("Content-Type: application/json")
    @POST("b2c/me/messages/{id}/acknowledge")
    fun acknowledgeMessage(
            @Header("Authorization") authorization: String,
            @Path("id") id: Long
    ): Completable

    @Headers("Content-Type: application/json")
    @POST("b2c/me/messages/{id}/delete")
    fun deleteMessage(
            @Header("Authorization") authorization: String,
            @Path("id") id: Long
    ): Completable

    /**
     * Takes a single status parameter, unlike the statuses string sent by the message list calls.
     */
    @GET("b2c/me/messages-count")
    fun getMessagesCount(
        @Header("Authorization") authorization: String,
        @Query("status") status: String
    ): Single<TelmedexMessagesCount>

}
