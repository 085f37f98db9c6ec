/*
 * Declares the household REST calls as a Retrofit interface. Reads return RxJava Single and writes
 * return Completable, so no request is sent until a caller subscribes. Every method except
 * getAccountType takes the Authorization header value as a parameter, so the caller supplies the
 * token on each call, and the interface keeps no state of its own. Paths have no leading slash and
 * resolve against the base URL of the Retrofit instance that builds the interface. Several POST
 * calls send a placeholder body, and two methods share one cancel path.
 */
package com.talronor.clm.mobile.telmedex.household.data

import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobile.telmedex.household.data.model.realm.Account
import com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HouseholdRemoteRepository {

    /**
     * The path is under b2c/me and carries no account id, so which account is returned depends
     * only on the token.
     */
    @GET("b2c/me/account")
    fun getHouseholdAccount(
        @Header("Authorization") authorization: String,
    ): Single<Account>

    /**
     * This is the only call without an Authorization header. Called with no argument, the path
     * becomes b2c/account-types/ACCOUNT_APC.
     */
    @GET("b2c/account-types/{accountType}")
    fun getAccountType(
        @Path("accountType") accountType: String = "ACCOUNT_APC",
    ): Single<AccountType>

    @GET("b2c/me/account/customers")
    fun getHouseholdCustomers(
        @Header("Authorization") authorization: String,
    ): Single<List<HouseholdCustomer>>

    /**
     * Fetches one member by numeric id. For example, id 42 requests b2c/me/account/customers/42.
     */
    @GET("b2c/me/account/customers/{id}")
    fun getHouseholdCustomer(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long
    ): Single<HouseholdCustomer>

    /**
     * The path id selects the member and the body carries only the four editable settings, with no
     * id of its own.
     */
    @Headers("Content-Type: application/json")
    @PUT("b2c/me/account/customers/{id}")
    fun updateHouseholdCustomer(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long,
        @Body customer: HouseholdDataContract.Request.SendHouseholdCustomer
    ): Completable

    /**
     * Creating an invitation posts to b2c/me/sent-household-invitations, while listing reads
     * b2c/me/account/sent-household-invitations, which has the extra account segment.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/sent-household-invitations")
    fun sentHousehold(
        @Header("Authorization") authorization: String,
        @Body sendInvite: HouseholdDataContract.Request.SendInviteMember
    ): Completable

    /**
     * Sent and received invitations come back as the same element type, so the list alone does not
     * show which endpoint produced it.
     */
    @GET("b2c/me/account/sent-household-invitations")
    fun getSentHousehold(
        @Header("Authorization") authorization: String
    ): Single<List<HouseholdInvitationDetails>>

    @GET("b2c/me/account/received-household-invitations")
    fun getReceivedHousehold(
        @Header("Authorization") authorization: String
    ): Single<List<HouseholdInvitationDetails>>

    /**
     * Posts to the bare invitation path with no body parameter, unlike accept and reject, which
     * add a path suffix and a placeholder body.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/received-household-invitations/{invitationId}")
    fun updateInvitation(
        @Header("Authorization") authorization: String,
        @Path("invitationId") invitationId: String
    ): Completable

    /**
     * Completable only reports success or failure, so the new owner is seen only by reading the
     * account again.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/account/customers/{customerId}/makeOwner")
    fun makeAheadOfFamily(
        @Header("Authorization") token: String,
        @Path("customerId") customerId: Long
    ): Completable

    /**
     * Removes a member by customer id. The JSON content type header is declared although the call
     * has no body.
     */
    @DELETE("b2c/me/account/customers/{customerId}")
    @Headers("Content-Type: application/json")
    fun removeFromFamily(
        @Header("Authorization") token: String,
        @Path("customerId") customerId: Long
    ): Completable

    /**
     * Uses the same path as cancelSentInvitation but takes the id as a Long. The default Any()
     * body lets callers omit a body while the POST still carries one.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/sent-household-invitations/{invitationId}/cancel")
    fun removeInvitation(
        @Header("Authorization") token: String,
        @Path("invitationId") invitationId: Long,
        @Body empty: Any = Any()
    ): Completable

    /**
     * Returns the household's balances as one wrapper object rather than a list.
     */
    @GET("b2c/me/account/balances")
    fun getHouseholdBalance(
        @Header("Authorization") authorization: String,
    ): Single<TelmedexBalanceWrapper>

    @Headers("Content-Type: application/json")
    @POST("b2c/me/received-household-invitations/{invitationId}/accept")
    fun acceptReceivedInvitation(
        @Header("Authorization") authorization: String,
        @Path("invitationId") invitationId: String,
        @Body empty: Any = Any()
    ): Completable

    @Headers("Content-Type: application/json")
    @POST("b2c/me/received-household-invitations/{invitationId}/reject")
    fun rejectReceivedInvitation(
        @Header("Authorization") authorization: String,
        @Path("invitationId") invitationId: String,
        @Body empty: Any = Any()
    ): Completable

    /**
     * This is the String-id counterpart of removeInvitation. Given the same id text, both build
     * the same URL.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/sent-household-invitations/{invitationId}/cancel")
    fun cancelSentInvitation(
        @Header("Authorization") authorization: String,
        @Path("invitationId") invitationId: String,
        @Body empty: Any = Any()
    ): Completable

    /**
     * No id is sent, so the account left is the one the token belongs to.
     */
    @DELETE("b2c/me/account")
    fun leaveHousehold(
        @Header("Authorization") authorization: String
    ): Completable
}
