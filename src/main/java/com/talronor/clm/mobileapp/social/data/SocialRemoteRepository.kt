package com.talronor.clm.mobileapp.social.data

import com.talronor.clm.mobileapp.core.data.Channel
import com.talronor.clm.mobileapp.core.data.model.AuthorizationData

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * B2C API for social method
 */
interface SocialRemoteRepository {
    /**
     * Login with social network token and channel
     */
    @FormUrlEncoded
    @POST("/b2c/login-with-social")
    fun login(@Field("token") token: String,
              @Field("sso_channel") socialChannel: String,
              @Field("channel") channel: String = Channel.MOBILE): Single<AuthorizationData>

    /**
     * Enrollment from social connection - register user account with data from social network
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/social-enrollment")
    fun enroll(@Body socialEnrollmentData: SocialEnrollmentData): Completable

    /**
     * Enrollment from social connection in case when additional registration form is required
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/social-enrollment")
    fun enroll(@Body registrationFormJson: RequestBody): Completable

    /**
     * Connect user account with social network channel using social network token
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/social-connect")
    fun connectWithSocial(@Header("Authorization") authorization: String,
                          @Body body: SocialConnectionData): Completable

    /**
     * Disconnect user account from social network channel
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/social-disconnect")
    fun disconnectFromSocial(@Header("Authorization") authorization: String,
                             @Body body: SocialConnectionData): Completable
}
