/*
 * Retrofit interface for the auction endpoints under b2c/me: available auctions, won auctions, one
 * auction's details and placing a bid. Every method takes the Authorization header value exactly
 * as the caller passes it. Each returns an RxJava Single that emits the decoded response body or
 * fails with the request error.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.data

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AuctionRemoteRepository {

    @GET("b2c/me/available-auctions")
    fun getAuctions(
        @Header("Authorization") authorization: String
    ): Single<List<Auction>>

    @GET("b2c/me/won-auctions")
    fun getWonAuctions(
        @Header("Authorization") authorization: String
    ): Single<List<Auction>>

    /**
     * The auction code fills the path segment, so this looks up an auction by code rather than by
     * numeric id.
     */
    @GET("b2c/me/auctions/{auctionCode}")
    fun getAuctionDetails(
        @Header("Authorization") authorization: String,
        @Path("auctionCode") code: String
    ): Single<Auction>

    /**
     * Sends the bid body to the auction identified by id and returns the decoded bid response.
     */
    @POST("b2c/me/auctions/{id}/bid")
    fun bid(
        @Header("Authorization") auth: String,
        @Path("id") id: String,
        @Body request: AuctionContract.RequestBid,
    ): Single<AuctionContract.AuctionUseCase.AuctionBidResponse>
}
