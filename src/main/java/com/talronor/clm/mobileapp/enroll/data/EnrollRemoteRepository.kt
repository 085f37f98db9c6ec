/*
 * Retrofit endpoint that POSTs EnrollmentData as a JSON body to /b2c/enrollment and returns no
 * response value.
 */
package com.talronor.clm.mobileapp.enroll.data

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface EnrollRemoteRepository {
    @POST("/b2c/enrollment")
    @Headers("Content-Type: application/json")
    fun enroll(@Body data: EnrollmentData): Completable
}
