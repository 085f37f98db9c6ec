/*
 * Declares the member-profile REST calls as a Retrofit interface returning RxJava types: Single
 * for the profile fetch, and Completable where only success or failure matters. Each call takes
 * the full Authorization header value from the caller.
 */
package com.talronor.clm.mobileapp.member.data

import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.SendCustomer
import com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface RestMemberRepository {

    /**
     * Uploads the avatar as one multipart part; the caller builds the part, including its name and
     * media type.
     */
    @Multipart
    @POST("/b2c/me/avatar")
    fun sendAvatar(
        @Header("Authorization") authorization: String,
        @Part file: MultipartBody.Part
    ): Completable

    /**
     * Paths begin with a slash, so Retrofit resolves them against the base URL's host and drops
     * any path in the base URL.
     */
    @GET("/b2c/me")
    fun getCustomerDetails(@Header("Authorization") authorization: String): Single<CustomerDetails>

    @PATCH("/b2c/me")
    fun editCustomer(
        @Header("Authorization") authorization: String,
        @Body obj: SendCustomer
    ): Completable

    @POST("/b2c/me/password-change")
    fun changePassword(
        @Header("Authorization") authorization: String,
        @Body obj: ChangePassword
    ): Completable

}
