/*
 * Retrofit interface for the enrollment endpoints. Each method POSTs its argument as a JSON body
 * and returns a Completable that carries no response body.
 */
package com.talronor.clm.mobile.telmedex.enroll.data

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TelmedexEnrollRemoteRepository {

    /**
     * The leading slash makes each path resolve from the host root, ignoring any path in the base
     * URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment")
    fun enroll(@Body data: TelmedexEnrollDataContract.Request.TelmedexEnrollData): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment/email-verification")
    fun verifyEmail(@Body data: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyEmailData): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment/identifier-verification")
    fun verifyIdentifier(@Body data: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData): Completable

    /**
     * Takes the same request type as verifyIdentifier, but posts it to a separate mgm endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment/mgm-identifier-verification")
    fun verifyMgmIdentifier(@Body data: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData): Completable
}
