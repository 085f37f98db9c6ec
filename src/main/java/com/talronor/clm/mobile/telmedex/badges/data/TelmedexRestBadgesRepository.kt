/*
 * Declares the Retrofit endpoints for badges, categories and a single badge. Each one takes the
 * raw Authorization header value and returns one Single of realm model objects, which the
 * repository saves as they arrive.
 */
package com.talronor.clm.mobile.telmedex.badges.data

import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge
import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TelmedexRestBadgesRepository {

    @GET("b2c/me/badges")
    fun getBadges(@Header("Authorization") authorization: String): Single<List<TelmedexBadge>>


    @GET("b2c/me/badge-categories")
    fun getBadgeCategories(@Header("Authorization") authorization: String): Single<List<TelmedexBadgeCategory>>

    /**
     * The badgeCode path segment is filled from withCode.
     */
    @GET("b2c/me/badges/{badgeCode}")
    fun getBadgeDetails(@Header("Authorization") authorization: String, @Path("badgeCode") withCode: String): Single<TelmedexBadge>

}
