/*
 * Retrofit interface for the partner endpoints; its paths begin with "/", so they resolve from the
 * host root. Reads return Single of the realm model classes; follow and unfollow return
 * Completable.
 */
package com.talronor.clm.mobile.telmedex.partner.data

import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keeps generic types such as List<TelmedexPartner> free of wildcards in the JVM signatures, so
 * Retrofit sees the exact element type.
 */
@JvmSuppressWildcards
interface TelmedexRestPartnerRepository {
    /**
     * Both flags default to true, so a call with no arguments sends includeAttributes=true and
     * includeCountries=true.
     */
    @GET("/b2c/partners")
    fun getPartners(
        @Query("includeAttributes") withDetails: Boolean = true,
        @Query("includeCountries") withCountries: Boolean = true
    ): Single<List<TelmedexPartner>>

    @GET("/b2c/partner-attributes")
    fun getPartnerAttributes(): Single<List<TelmedexPartnerAttribute>>

    /**
     * partnerCode is placed into the URL path, and includeCountries defaults to true here as well.
     */
    @GET("/b2c/partners/{partnerCode}")
    fun getPartnerDetails(
        @Path("partnerCode") partnerCode: String,
        @Query("includeCountries") withCountries: Boolean = true
        ): Single<TelmedexPartner>

    @DELETE("/b2c/me/partners/followed/{partnerCode}")
    fun deleteFollowedPartner(@Header("Authorization") authorization: String, @Path("partnerCode") partnerCode: String): Completable

    /**
     * Declares a JSON Content-Type even though the method takes no body parameter.
     */
    @Headers("Content-Type: application/json")
    @PUT("/b2c/me/partners/followed/{partnerCode}")
    fun followPartner(@Header("Authorization") authorization: String, @Path("partnerCode") partnerCode: String): Completable
}
