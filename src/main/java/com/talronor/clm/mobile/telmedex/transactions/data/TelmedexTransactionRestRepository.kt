/*
 * Retrofit API for the signed-in customer's orders, transactions and receipts; each call takes the
 * caller's Authorization value and returns a single-emission RxJava Single. Paths with a leading
 * slash resolve from the host root rather than the base URL's path.
 */
package com.talronor.clm.mobile.telmedex.transactions.data

import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction
import io.reactivex.Single
import java.util.Date
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface TelmedexTransactionRestRepository {

    @GET("b2c/me/orders")
    fun getOrders(@Header("Authorization") authorization: String): Single<List<TelmedexOrder>>

    @GET("b2c/me/orders/{id}")
    fun getOrderDetails(@Header("Authorization") authorization: String, @Path("id") idTransaction: Long): Single<TelmedexOrder>

    /**
     * A null fromDate leaves the query parameter out, so the default call sends no date.
     */
    @GET("/b2c/me/account/transactions")
    fun getTransactions(@Header("Authorization") authorization: String, @Query("fromDate") fromDate: Date? = null): Single<List<TelmedexTransaction>>

    @GET("b2c/me/account/transactions/{id}")
    fun getTransactionDetails(@Header("Authorization") authorization: String, @Path("id") transactionId: Long): Single<TelmedexTransaction>

    @Streaming
    @GET("b2c/me/transactions/{id}/receipt")
    fun downloadPdfReceipt(@Header("Authorization") authorization: String, @Path("id") transactionId: Long): Single<Response<ResponseBody>>

    /**
     * Returns the raw response for the caller to parse; null paging arguments are omitted from the
     * query.
     */
    @GET("/b2c/me/account/customers/{id}/transactions")
    fun getTransactionsPaged(@Header("Authorization") authorization: String, @Path("id") customerId: Long, @Query("firstResult") firstResult: Int? = null, @Query("maxResults") maxResults: Int? = null): Single<Response<ResponseBody>>
}
