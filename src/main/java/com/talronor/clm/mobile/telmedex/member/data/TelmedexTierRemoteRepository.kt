/*
 * Retrofit endpoints for recognition schemas and the signed-in customer's tiers within one schema.
 */
package com.talronor.clm.mobile.telmedex.member.data

import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TelmedexTierRemoteRepository {
    /**
     * schemaCode is substituted into the path, URL-encoded by Retrofit; the tier list needs the
     * Authorization header.
     */
    @GET("/b2c/me/recognition-schemas/{schemaCode}/tiers")
    fun getCustomerTiers(@Header("Authorization") authorization: String, @Path("schemaCode") schemaCode: String): Single<List<TelmedexCustomerTier>>
    /**
     * Both schema calls send no Authorization header, unlike the tier call.
     */
    @GET("/b2c/recognition-schemas")
    fun getRecognitionSchemas(): Single<List<TelmedexRecognitionSchema>>
    @GET("/b2c/recognition-schemas/{schemaCode}")
    fun getRecognitionSchemaDetail(@Path("schemaCode") schemaCode: String): Single<TelmedexRecognitionSchema>
}
