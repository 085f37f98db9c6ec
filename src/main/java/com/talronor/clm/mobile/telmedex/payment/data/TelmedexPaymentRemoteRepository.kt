/*
 * Declares the Retrofit HTTP endpoints for a user's payment methods and mobile transactions, each
 * returning an RxJava type that runs the request when subscribed. Single methods emit one response
 * body converted into the realm or contract models, and Completable methods report only success or
 * failure. The interface keeps no state, so every call must be given the authorization token.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root and drops any path
 * segment of the configured base URL.
 */
interface TelmedexPaymentRemoteRepository {

    /**
     * The response is read into the realm model whose primary key is the brand.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/payment-methods/initialization")
    fun initPaymentMethod(
        @Header("Authorization") token: String,
        @Body model: TelmedexPaymentDataContract.Request.TelmedexInitPaymentMethodModel
    ): Single<TelmedexInitPaymentMethod>

    /**
     * Returns enrolled cards and pending enrollments together in one object.
     */
    @GET("/b2c/me/payment-methods")
    fun getPaymentMethods(
        @Header("Authorization") token: String,
        @Query("uuidApp") uuidApp: String
    ): Single<TelmedexMethodsOfPayment>

    @Headers("Content-Type: application/json")
    @POST("/b2c/me/payment-methods")
    fun enrollPaymentMethod(
        @Header("Authorization") token: String,
        @Body model: TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod
    ): Single<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>

    /**
     * PATCH returns no body here, so a caller that needs the updated card must fetch it again with
     * getEnrolledCardForId.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me/payment-methods/{mopId}")
    fun editEnrolledCardForId(
        @Header("Authorization") token: String,
        @Path("mopId") mopId: Long,
        @Query("uuidApp") uuidApp: String,
        @Body model: TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel
    ): Completable

    /**
     * Removal needs both uuidEnc and uuidApp as query parameters, in addition to the mopId path
     * segment.
     */
    @DELETE("/b2c/me/payment-methods/{mopId}")
    fun deletePaymentMethodForId(
        @Header("Authorization") token: String,
        @Path("mopId") mopId: Long,
        @Query("uuidEnc") uuidEnc: String,
        @Query("uuidApp") uuidApp: String
    ): Completable

    @GET("/b2c/me/payment-methods/{mopId}")
    fun getEnrolledCardForId(
        @Header("Authorization") token: String,
        @Path("mopId") mopId: Long,
        @Query("uuidApp") uuidApp: String
    ): Single<TelmedexPaymentEnrolledCard>

    @Headers("Content-Type: application/json")
    @POST("/b2c/me/payment-methods/{mopId}/authorize")
    fun paymentAuthorization(
        @Header("Authorization") token: String,
        @Path("mopId") mopId: Long,
        @Body model: TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel
    ): Single<TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse>

    /**
     * The transaction is addressed under its payment method, so both ids are needed to cancel it.
     */
    @DELETE("/b2c/me/payment-methods/{mopId}/transactions/{transactionId}")
    fun abortPaymentForIds(
        @Header("Authorization") token: String,
        @Path("mopId") mopId: Long,
        @Path("transactionId") transactionId: Long
    ): Completable

    /**
     * Unlike the other transaction calls, it takes no id or query parameter, only the token.
     */
    @GET("/b2c/me/mobile-transactions/in-progress")
    fun pendingMobileTransactionCheck(
        @Header("Authorization") token: String
    ): Single<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>

    /**
     * Kotlin callers that omit crowning send crowning=true, while passing false sends
     * crowning=false, because Retrofit adds every non-null query value.
     */
    @GET("/b2c/me/mobile-transactions")
    fun getMobileTransactions(
        @Header("Authorization") token: String,
        @Query("crowning") crowning: Boolean = true
    ): Single<List<TelmedexMobileTransaction>>

    @GET("/b2c/me/mobile-transactions/{transactionId}")
    fun getMobileTransactionForId(
        @Header("Authorization") token: String,
        @Path("transactionId") transactionId: Long
    ): Single<TelmedexMobileTransaction>
}
