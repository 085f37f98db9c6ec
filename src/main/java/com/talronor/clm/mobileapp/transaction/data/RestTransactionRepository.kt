/*
 * Retrofit interface for /b2c/me account transactions. It fetches the list or one transaction by
 * id, and each call takes the Authorization header value from the caller.
 */
package com.talronor.clm.mobileapp.transaction.data

import com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface RestTransactionRepository {

    @GET("/b2c/me/account/transactions")
    fun getTransactions(@Header("Authorization") authorization: String): Single<List<Transaction>>

    /**
     * The id fills the {id} path segment.
     */
    @GET("/b2c/me/account/transactions/{id}")
    fun getTransactionDetails(@Header("Authorization") authorization: String, @Path("id") transactionId: Long): Single<Transaction>
}
