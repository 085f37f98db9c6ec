/*
 * Declares the Retrofit endpoint that posts a redemption order. The token goes in the
 * Authorization header and the simulate flag goes in a query parameter; TelmedexBasketRepository
 * passes both through unchanged.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.data

import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TelmedexRestBasketRepository {

    @POST("b2c/me/redemptions")
    fun order(
        @Header("Authorization") authorization: String,
        @Query("simulate") doSimulate: Boolean,
        @Body data: TelmedexBasketDataContract.Request.TelmedexOrderRequest
    ): Single<TelmedexBasketDataContract.Response.TelmedexBasketTransactionData>

}
