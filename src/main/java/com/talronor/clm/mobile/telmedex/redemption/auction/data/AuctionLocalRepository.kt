/*
 * Keeps auctions in a local store that this class delegates to, and refreshes that store from the
 * remote API using a token. Each remote call first gets a token, then makes the request on the io
 * scheduler, and hands results on through a scheduler built from threadExecutor. The two
 * fetch-and-store flows turn date fields into milliseconds, remove stored auctions missing from
 * the new list, and save the list. The other fetch methods return remote results without saving
 * them. Reads return observables from the local store.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.data

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.AuctionDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

/**
 * Because of the delegation, any LocalRepository member not overridden here is forwarded to
 * localRepository.
 */
class AuctionLocalRepository(private val localRepository: Architecture.LocalRepository,
                             private val remoteRepository: AuctionRemoteRepository,
                             private val tokenRepository: Architecture.TokenRepository,
                             private val threadExecutor: ThreadExecutor) : Architecture.LocalRepository by localRepository, AuctionContract.AuctionRepository {

    init {
        // Maps the contract interface to the concrete Auction class; this runs at construction,
        // before any read or save goes through this instance.
        registerType(AuctionDataContract.Auction::class.java, Auction::class.java)
    }

    override fun fetchAvailableAuctions(): Completable {
        // observeOn(io) runs the flatMap, and so the remote call, on an io thread. toCompletable
        // drops the saved value, and an error from the token, remote or save step ends the
        // Completable with that error.
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getAuctions(token.token)
                            .doOnSuccess { it.forEach { auction -> initializeAuctionLocalAttributes(auction) } }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {list ->
                                // Drop stored auctions missing from the fresh list before saving it
                                localRepository.deleteNotExistingIn(list, AuctionDataContract.Auction::class.java, sharedFieldName = AuctionDataContract.Auction.IS_WON_FIELD, sharedFieldValue = false)
                                // Runs after the delete, on the executor scheduler, so the new
                                // list is stored in place of the pruned entries.
                                localRepository.save(list)
                            }
                }.toCompletable()
    }

    override fun fetchWonAuctions(): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap { token ->
                    remoteRepository.getWonAuctions(token.token)
                            .doOnSuccess { it.forEach { auction ->
                                initializeAuctionLocalAttributes(auction)
                                // Set before saving so the stored records carry the same won value
                                // (true) that is passed to deleteNotExistingIn below;
                                // fetchAvailableAuctions passes false for that field.
                                auction.isWon = true
                            }}
                            .observeOn(Schedulers.from(threadExecutor))
                            .map { list ->
                                localRepository.deleteNotExistingIn(list, AuctionDataContract.Auction::class.java, sharedFieldName = AuctionDataContract.Auction.IS_WON_FIELD, sharedFieldValue = true)
                                localRepository.save(list)
                            }
                }.toCompletable()
    }

    private fun initializeAuctionLocalAttributes(detail: AuctionDataContract.Auction) {
        // A null date leaves the long field unchanged; otherwise Joda turns it into epoch
        // milliseconds, so an instant one second after the epoch in UTC gives 1000.
        detail.startDate?.let { detail.startDateLong = DateTime(it).millis }
        detail.endDate?.let { detail.endDateLong = DateTime(it).millis }
    }

    override fun getAuctions(filterPredicate: Predicate?): Observable<List<AuctionDataContract.Auction>> {
        return localRepository.getObservableList(AuctionDataContract.Auction::class.java, filterPredicate)
    }

    override fun getAuctions(): Observable<List<AuctionDataContract.Auction>> {
        return localRepository.getObservableList(AuctionDataContract.Auction::class.java)
    }

    override fun save(auctions: List<AuctionDataContract.Auction>) {
        localRepository.save(auctions)
    }

    override fun fetchAuctions(): Single<List<AuctionDataContract.Auction>> {
        // Unlike fetchAvailableAuctions, this leaves the dates unconverted and saves nothing; the
        // list is only emitted on the executor scheduler.
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getAuctions(token.token)
                            .observeOn(Schedulers.from(threadExecutor))
                }
    }

    override fun fetchAuction(code:String): Single<AuctionDataContract.Auction> {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getAuctionDetails(token.token, code)
                            .observeOn(Schedulers.from(threadExecutor))
                }
    }

    override fun getAuction(id: String): Observable<ClmOptional<AuctionDataContract.Auction>> {
        // The id argument is matched against the stored code field, the same key that fetchAuction
        // sends for the details request.
        return localRepository.getObservable(AuctionDataContract.Auction::class.java, "code", id)
    }

    override fun makeBid(price: String, auctionId: String): Single<AuctionContract.AuctionUseCase.AuctionBidResponse> {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {
                    // The price stays a string inside RequestBid, and the bid response is returned
                    // without any local write.
                    remoteRepository.bid(it.token, auctionId, AuctionContract.RequestBid(price))
                            .observeOn(Schedulers.from(threadExecutor))
                }
    }

}
