/*
 * Declares the Retrofit HTTP endpoints for rewards, reward categories, comments, wishlist entries
 * and reviews. Each returns an RxJava Single or Completable that performs the request when
 * subscribed. Every method sends its customerUuid argument as the Authorization header value.
 * Endpoints under b2c/me address the signed-in customer, while the Guest variants call the same
 * resource under b2c without me and take the same parameters.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TelmedexRestRewardRepository {

    @GET("b2c/reward-categories")
    fun getRewardCategory(@Header("Authorization") customerUuid: String): Single<List<TelmedexRewardCategory>>

    /**
     * Retrofit drops null status, endDate or category arguments from the query string, so they act
     * as optional filters. Kotlin callers that omit mobileDisplayed send mobileDisplayed=true.
     */
    @GET("b2c/me/rewards")
    fun getRewards(
        @Header("Authorization") customerUuid: String,
        @Query("status") status: String?,
        @Query("endDateFrom") endDate: String?,
        @Query("category") category: String?,
        @Query("mobileDisplayed") mobileDisplayed: Boolean = true
    ): Single<List<TelmedexReward>>

    @GET("b2c/rewards")
    fun getRewardsGuest(
        @Header("Authorization") customerUuid: String,
        @Query("status") status: String?,
        @Query("endDateFrom") endDate: String?,
        @Query("category") category: String?,
        @Query("mobileDisplayed") mobileDisplayed: Boolean = true
    ): Single<List<TelmedexReward>>

    @GET("b2c/me/rewards/{id}")
    fun getRewardDetails(
        @Header("Authorization") customerUuid: String,
        @Path("id") idReward: String
    ): Single<TelmedexReward>

    @GET("b2c/rewards/{id}")
    fun getRewardDetailsGuest(
        @Header("Authorization") customerUuid: String,
        @Path("id") idReward: String
    ): Single<TelmedexReward>

    @GET("b2c/rewards/{id}/comments")
    fun getRewardComment(
        @Header("Authorization") customerUuid: String,
        @Path("id") idReward: String
    ): Single<List<TelmedexComment>>

    /**
     * Adding and removing a wishlist entry are both POSTs identified only by the reward id in the
     * path. Removal uses the /delete suffix rather than an HTTP DELETE.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/wishlist/{id}")
    fun setRewardInWishlist(
        @Header("Authorization") customerUuid: String,
        @Path("id") idReward: String
    ): Completable

    @Headers("Content-Type: application/json")
    @POST("b2c/me/wishlist/{id}/delete")
    fun removeRewardFromWishlist(
        @Header("Authorization") customerUuid: String,
        @Path("id") idReward: String
    ): Completable

    /**
     * The review object is sent as the request body, encoded by the converter configured on the
     * Retrofit instance.
     */
    @POST("b2c/me/rewards/{id}/reviews")
    fun sendReview(
        @Header("Authorization") customerUuid: String,
        @Path("id") idReward: String,
        @Body telmedexRewardReview: TelmedexRewardDataContract.Request.TelmedexRewardReview
    ): Completable

}
