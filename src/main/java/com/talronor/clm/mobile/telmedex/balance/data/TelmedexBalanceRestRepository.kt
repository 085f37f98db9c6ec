/*
 * Retrofit declarations for five endpoints under b2c/me. Each call takes the Authorization header
 * value as an argument, so the caller supplies the credentials on every request. Each call returns
 * a Single of a Realm model type, so a response can be stored as it is received. The relative
 * paths resolve against the base URL of whatever Retrofit instance builds this interface.
 */
package com.talronor.clm.mobile.telmedex.balance.data

import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The return types are the Realm classes, not the contract interfaces, because Retrofit needs
 * concrete classes to deserialize into.
 */
interface TelmedexBalanceRestRepository {

    @GET("b2c/me/balances")
    fun getBalance(
        @Header("Authorization") authorization: String
    ): Single<TelmedexBalanceWrapper>

    @GET("b2c/me/progress-trackers")
    fun getProgressTrackers(
        @Header("Authorization") authorization: String
    ): Single<List<TelmedexProgressTracker>>

    /**
     * Despite the get prefix this is a POST with no body parameter; only the Content-Type header
     * is fixed to JSON.
     */
    @POST("b2c/me/calculate-money-value")
    @Headers("Content-Type: application/json")
    fun getMoneyValue(
        @Header("Authorization") authorization: String
    ): Single<TelmedexMoneyValue>

    /**
     * Pending points come inside a wrapper object, while expiration points below come as a bare
     * JSON array.
     */
    @GET("b2c/me/waiting-to-book-points")
    fun getPendingPoints(
        @Header("Authorization") authorization: String
    ): Single<TelmedexPendingPointsWrapper>

    @GET("b2c/me/points-expiration-forecast")
    fun getExpirationPoints(
        @Header("Authorization") authorization: String
    ): Single<List<TelmedexExpirationPoints>>
}
