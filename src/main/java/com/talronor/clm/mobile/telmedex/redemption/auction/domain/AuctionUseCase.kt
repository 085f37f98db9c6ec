/*
 * Domain layer for auctions. Reads return repository observables, with available and won lists
 * filtered on the won flag through PredicateFactory. Updates chain repository fetch calls, pass
 * them through the synchronization use case with the configured auction interval, switch to the
 * foreground scheduler and go through the error handler. getAndUpdateAuctions joins the two by
 * reading all auctions after an update.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.domain

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.AuctionDataContract
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class AuctionUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: AuctionContract.AuctionRepository,
    applicationState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val auctionSynchronizationInterval: TelmedexSynchronizationInterval.TelmedexAuctionSynchronizationInterval,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val predicateFactory: PredicateFactory
) : UseCase(schedulerApplier, applicationState), AuctionContract.AuctionUseCase {

    /**
     * A null predicate selects the repository's unfiltered overload.
     */
    override fun getAuctions(filterPredicate: Predicate?): Observable<List<AuctionDataContract.Auction>> =
        if (filterPredicate != null) repository.getAuctions(filterPredicate) else repository.getAuctions()

    /**
     * Available and won auctions are fetched one after the other; each replaces only its own kind.
     */
    override fun updateAuctions(): Completable = updateAuctions(false)

    /**
     * The forced flag and interval go to checkIfNeeded together with the Auction class. The public
     * update passes false, and getAndUpdateAuctions passes its caller's flag.
     */
    private fun updateAuctions(forced: Boolean): Completable =
        repository.fetchAvailableAuctions()
            .andThen(repository.fetchWonAuctions())
            .compose(synchronizationUseCase.checkIfNeeded(AuctionDataContract.Auction::class.java, forced, auctionSynchronizationInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    /**
     * The fetched details keep the won flag of the stored auction.
     */
    override fun updateAuction(code: String): Completable =
        repository.fetchAuction(code)
            .map { auction ->
                repository.getByCode(AuctionDataContract.Auction::class.java, code)?.let { auction.isWon = it.isWon }
                // If no auction with this code is stored, the fetched won flag is saved as it
                // came. The mapped value is then dropped by ignoreElement, so callers see only
                // completion or error.
                repository.save(listOf(auction))
            }
            .ignoreElement()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    override fun getAuction(id: String): Observable<ClmOptional<AuctionDataContract.Auction>> = repository.getAuction(id)

    /**
     * Available means isWon is false; the won list below uses the same field with true.
     */
    override fun getAvailableAuctions(): Observable<List<AuctionDataContract.Auction>> =
        repository.getAuctions(predicateFactory.equal(AuctionDataContract.Auction.IS_WON_FIELD, false))

    override fun getWonAuctions(): Observable<List<AuctionDataContract.Auction>> =
        repository.getAuctions(predicateFactory.equal(AuctionDataContract.Auction.IS_WON_FIELD, true))

    /**
     * andThen subscribes to the read only after the update completes. If the update ends in error,
     * the read never starts and the error reaches the observer.
     */
    override fun getAndUpdateAuctions(forceUpdate: Boolean): Observable<List<AuctionDataContract.Auction>> =
        updateAuctions(forceUpdate).andThen(repository.getAuctions())

    /**
     * The price string is passed on unchanged; the bid result comes back on the foreground
     * scheduler, through the handler for Single errors.
     */
    override fun makeBid(price: String, auctionId: String): Single<AuctionContract.AuctionUseCase.AuctionBidResponse> =
        repository.makeBid(price, auctionId)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(errorHandler.handleSingleError())
}
