/*
 * Retrofit endpoints for the login flow, returning RxJava types: a password-reset POST and a
 * program list fetch.
 */
package com.talronor.clm.mobileapp.login.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface RestLoginRepository {

    @Headers("Content-Type: application/json")
    @POST("b2c/password-reset")
    fun resetPassword(@Body email: ResetPasswordData): Completable

    @GET("b2c/programs")
    fun getPrograms(): Single<List<Program>>

}
