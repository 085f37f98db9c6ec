/*
 * Retrofit service that sends a GET to pub/acc relative to the base URL, asks for JSON, and adds
 * each map entry as a query parameter.
 */
package com.talronor.clm.mobile.telmedex.responsys.data

import com.talronor.clm.mobile.telmedex.responsys.data.model.ResponsysDataContract

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface ResponsysRemoteRepository {

    @GET("pub/acc")
    @Headers("Accept: application/json")
    fun getResponsysLink(@QueryMap queriesMap: Map<String, String>): Single<ResponsysDataContract.Response.ResponsysModel>

}
