/*
 * Declares the Retrofit endpoints behind TelmedexLotteryRepository. Each read has a public form
 * and a b2c/me form that carries an Authorization header, and coupon registration exists only in
 * the authenticated form.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data

import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface TelmedexRestLotteryRepository {
    @GET("b2c/lotteries")
    fun getLotteries() : Single<List<TelmedexLottery>>

    /**
     * The token is sent exactly as passed, with no prefix added; Retrofit omits the header when
     * the value is null.
     */
    @GET("b2c/me/lotteries")
    fun getLotteries(
            @Header("Authorization") accessToken: String?
    ) : Single<List<TelmedexLottery>>

    /**
     * lotteryCode is URL-encoded into the path, and Retrofit rejects a null path value with an
     * exception.
     */
    @GET("b2c/lotteries/{lotteryCode}")
    fun getLotteryDetails(
            @Path("lotteryCode") lotteryCode: String?
    ) : Single<TelmedexLottery>

    @GET("b2c/me/lotteries/{lotteryCode}")
    fun getLotteryDetails(
            @Header("Authorization") accessToken: String?,
            @Path("lotteryCode") lotteryCode: String?
    ) : Single<TelmedexLottery>

    @POST("b2c/me/lotteries/{lotteryCode}/register")
    fun registerLotteryForCoupon(
            @Header("Authorization") accessToken: String?,
            @Path("lotteryCode") lotteryCode: String?,
            @Body lotteryCoupon: TelmedexLotteryCoupon
    ) : Completable
}
