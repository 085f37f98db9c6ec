/*
 * Retrofit service interface for the backend's two terms-and-conditions endpoints, used by the
 * local repository.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.data

import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface TelmedexTermsAndConditionsRemoteRepository {

    /**
     * The Authorization value is sent exactly as given; callers pass the raw token string.
     * Completable ignores the response body.
     */
    @POST("/b2c/me/accept-terms-and-conditions")
    @Headers("Content-Type: application/json")
    fun acceptTermsAndConditions(
        @Header("Authorization") authorization: String,
        @Body data: TelmedexTermsAndConditionsDataContract.Request.TelmedexTermsAndConditionsAcceptedVersionData
    ) : Completable

    /**
     * Carries no Authorization header, unlike the accept call.
     */
    @GET("/b2c/terms-and-conditions")
    fun getTermsAndConditions(): Single<TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData>
}
