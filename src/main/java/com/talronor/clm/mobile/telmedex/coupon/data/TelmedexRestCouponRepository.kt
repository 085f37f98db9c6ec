/*
 * Declares the Retrofit HTTP GET endpoints that return the signed-in user's coupons, as a list or
 * as one coupon by id.
 */
package com.talronor.clm.mobile.telmedex.coupon.data

import com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TelmedexRestCouponRepository {

    /**
     * The token string is sent as the Authorization header value exactly as the caller passes it.
     */
    @GET("b2c/me/coupons")
    fun getCoupons(@Header("Authorization") authorization: String): Single<List<TelmedexCoupon>>

    @GET("b2c/me/coupons/{couponId}")
    fun getCouponDetails(@Header("Authorization") authorization: String, @Path("couponId") couponId: Long): Single<TelmedexCoupon>

}
