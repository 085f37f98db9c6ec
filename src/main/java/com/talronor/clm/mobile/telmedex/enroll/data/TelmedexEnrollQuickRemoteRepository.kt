/*
 * Retrofit endpoints for quick enrollment: a GET fetches the customer tied to an invitation token,
 * and a POST sends the completed enrollment data.
 */
package com.talronor.clm.mobile.telmedex.enroll.data

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Quick enrollment from an invitation link: the customer is looked up by the link's token.
 */
interface TelmedexEnrollQuickRemoteRepository {

    /**
     * The token is placed in the URL path, and the Single emits the customer or fails.
     */
    @GET("/b2c/enrollment/quick-enrollment/{token}")
    fun getCustomer(@Path("token") token: String): Single<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick>

    /**
     * The body is sent as JSON, and the Completable reports only success or failure.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment/quick-enrollment")
    fun quickEnroll(@Body data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData): Completable
}
