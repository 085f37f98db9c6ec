/*
 * Retrofit declarations for two notification calls to the customer mobile service. Each returns an
 * RxJava Observable with an untyped body and takes the Authorization header from the caller.
 */
package com.talronor.clm.mobileapp.communication.data.repositories

import com.talronor.clm.mobileapp.communication.data.model.ActionModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationRemoteRepository {
    /**
     * Sends the push token as a query parameter, not in the body, along with the client channel
     * header.
     */
    @POST("services/mobile/customer/activateNotifications")
    @Headers("Content-Type: application/json")
    fun updateNotificationToken(
        @Header("Authorization") authorization: String,
        @Header("clm_client_channel") channel: String,
        @Query("token") token: String
    ): Observable<Any>

    @Headers("Content-Type: application/json")
    @POST("services/mobile/customer/clickAction")
    fun clickAction(
        @Header("Authorization") authorization: String,
        @Body model: ActionModel
    ): Observable<Any>

}
