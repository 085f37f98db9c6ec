/*
 * Retrofit request for the GDPR page: a GET on the alias endpoint with language as a query
 * parameter, emitting one parsed content response.
 */
package com.talronor.clm.mobile.telmedex.gdpr.data

import com.talronor.clm.mobile.telmedex.gdpr.data.model.TelmedexGdprDataContract
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TelmedexGdprRemoteRepository {

    @GET("/ccms-api/pages/alias/gdpr")
    fun getGdpr(@Query("language") language: String): Single<TelmedexGdprDataContract.Response.TelmedexGdprContent>

}
