/*
 * Declares the auction feature's contracts: screens, presenters, view models, a use case and a
 * repository, plus the immutable state and value classes passed between them. Each screen is tied
 * to its presenter type through the type parameter of Architecture.Screen, and each view model to
 * the state type it exposes, which the matching screen's render method takes. Reads return RxJava
 * Observables, which can emit repeatedly. One-shot fetches and bids return a Single or a
 * Completable.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.AuctionDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

interface AuctionContract {

    /**
     * Every field has a default, so an empty state can be built before an auction is loaded. In
     * that case auction is null and the sync and network strings are null too.
     */
    data class AuctionDetailsViewState(val auction: AuctionDataContract.Auction? = null, override val stateNetwork: String? = null, override val stateSync: String? = null) :
        BaseViewModel.ApplicationViewState


    /**
     * Prices are held as display text, while bidStep is a nullable Double. A null bidStep means no
     * step is known.
     */
    data class AuctionBidViewState(val title: String = "", val actualPriceText: String = "", val bidPrice: String = "", val imageId: String? = null, val id: String = "", val bidStep: Double? = null, override val stateNetwork: String? = null, override val stateSync: String? = null): BaseViewModel.ApplicationViewState

    interface AuctionConfirmationView: Architecture.Screen<AuctionConfirmationPresenter>{
        /**
         * Mirrors AuctionConfirmationViewState field for field. It is Serializable so it can be
         * written into an Android Bundle. A null error or bidSuccess means that outcome has not
         * been set.
         */
        data class Data(val title: String, val price: String, val id: String, val imageId: String? = null, val error: String? = null, val bidSuccess: Boolean? = null) : Serializable
        fun render(data: AuctionConfirmationViewState)
    }

    interface AuctionBidView: Architecture.Screen<AuctionBidPresenter>{
        fun render(data: AuctionBidViewState)
    }

    interface AuctionBidViewModel: Architecture.ViewModel<AuctionBidViewState>{
        fun changeBidPrice(price: String)

        fun clearPrice()

        fun getAuctionId(): String
    }




    interface AuctionConfirmationViewModel: Architecture.ViewModel<AuctionConfirmationViewState>{
        fun makeBid()

        fun showErrorDialog(errorMessage: String)
    }


    /**
     * Unlike the other view states, this one does not implement ApplicationViewState, so it
     * carries no network or sync state strings.
     */
    data class AuctionConfirmationViewState(
        val title: String = "",
        val price: String = "",
        val id: String = "",
        val imageId: String? = null,
        val error: String? = null,
        val bidSuccess: Boolean? = null
    )

    interface AuctionsListView : Architecture.Screen<AuctionsListPresenter>, BaseView {
        fun render(state: AuctionsListViewState)

        /**
         * Two distinct int codes for list row kinds. Any code that switches on them depends on
         * their staying different.
         */
        companion object {
            const val VIEW_TYPE_REWARD = 0
            const val VIEW_TYPE_OTHER = 1
        }
    }

    interface AuctionsListViewModel: Architecture.ViewModel<AuctionsListViewState>
    interface AuctionDetailsViewModel: Architecture.ViewModel<AuctionDetailsViewState>

    interface AuctionDetailsView : Architecture.Screen<AuctionPresenter>, BaseView {
        fun render(state: AuctionDetailsViewState)
    }

    interface AuctionPresenter: Architecture.Presenter {
        fun onBidClicked(code: String)

        fun onExitClicked()
    }

    interface AuctionsListPresenter : Architecture.Presenter {
        fun goToAuctionDetails(auctionCode: String)
    }

    interface AuctionConfirmationPresenter: Architecture.Presenter{
        fun onConfirmClicked()

        fun onExitClicked()
    }

    interface AuctionBidPresenter: Architecture.Presenter{
        fun onPriceChanged(price: String)

        fun onClearClicked()

        fun onDoneClicked()
    }




    /**
     * Unlike the details state, the sync and network strings here are non-null and default to
     * empty. The balance defaults to Price("0") with no currency symbol.
     */
    data class AuctionsListViewState(
        val availableAuctionsList: List<AuctionDataContract.Auction> = emptyList(),
        val wonAuctionsList: List<AuctionDataContract.Auction> = emptyList(),
        val balance: Price = Price("0"),
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * value is kept as a String, so parsing or arithmetic is left to the caller. currencySymbol
     * defaults to empty text.
     */
    data class Price(
        val value: String,
        val currencySymbol: String = "",
        val isDefaultCurrency: Boolean = false
    )

    interface AuctionRepository: Architecture.Repository, Architecture.LocalRepository {
        fun getAuctions(filterPredicate: Predicate? = null): Observable<List<AuctionDataContract.Auction>>

        fun fetchAuctions(): Single<List<AuctionDataContract.Auction>>

        fun fetchAvailableAuctions(): Completable

        fun fetchWonAuctions(): Completable

        fun fetchAuction(code: String): Single<AuctionDataContract.Auction>

        /**
         * This overloads the predicate version above. Kotlin resolves a call with no arguments to
         * this overload, because it needs no default values, so getAuctions() never reaches the
         * predicate version with null.
         */
        fun getAuctions(): Observable<List<AuctionDataContract.Auction>>

        fun getAuction(id: String): Observable<ClmOptional<AuctionDataContract.Auction>>

        /**
         * The bid price is passed as text and the result reuses the use case's response type, so
         * the repository and the use case share one bid result shape.
         */
        fun makeBid(price: String, auctionId: String): Single<AuctionUseCase.AuctionBidResponse>

        fun save(auctions: List<AuctionDataContract.Auction>)
    }

    interface AuctionUseCase: Architecture.UseCase {
        fun getAuctions(filterPredicate: Predicate? = null): Observable<List<AuctionDataContract.Auction>>

        fun updateAuctions(): Completable

        fun updateAuction(code: String): Completable

        fun getAuction(id: String): Observable<ClmOptional<AuctionDataContract.Auction>>

        fun getAvailableAuctions(): Observable<List<AuctionDataContract.Auction>>

        fun getWonAuctions(): Observable<List<AuctionDataContract.Auction>>

        /**
         * forceUpdate defaults to false, so a call with no argument leaves the choice of whether
         * to refresh to the implementation.
         */
        fun getAndUpdateAuctions(forceUpdate: Boolean = false): Observable<List<AuctionDataContract.Auction>>

        fun makeBid(price: String, auctionId: String): Single<AuctionBidResponse>

        /**
         * Every field has a default, so an instance can be built from a partial payload or with no
         * arguments. The untyped Any fields default to a fresh Any() placeholder.
         */
        data class AuctionBidResponse(val transactionId : Long = 0L, val orderId : Long = 0L, val message : String = "",
                                      val points : Long = 0L, val balance : Long = 0L, val householdBalance : Long = 0L, val moneyAmount : Double = 0.0,
                                      val moneyDiscount : Double = 0.0, val loanPoints : Long = 0L, val bonusPoints : Long = 0L, val pointTypes : Any = Any(),
                                      val pointBalances : Any = Any(), val householdPointBalances : Any = Any(), val bonusPointTypes : Any = Any(), val loanPointTypes : Any = Any(),
                                      val blockUser : Boolean = false, val blockCustomer : Boolean = false, val blockAccount : Boolean = false,
                                      val transactionMessages : List<Long> = emptyList())
    }

    /**
     * Pairs an Int title with the Fragment shown for that tab. A list of these is held by
     * AuctionsTabs, one entry per tab.
     */
    data class AuctionsTab(
        val titleRes: Int,
        val view: Fragment
    )

    data class AuctionsTabs(
        val fragmentsWithTitles: List<AuctionsTab>
    )

    interface AuctionsPresenter: Architecture.Presenter
    /**
     * Reuses the list screen's state type, so AuctionsView renders the same AuctionsListViewState
     * as the list screen.
     */
    interface AuctionsViewModel: Architecture.ViewModel<AuctionsListViewState>
    interface AuctionsView: Architecture.Screen<AuctionsPresenter>, BaseView{
        fun render(state: AuctionsListViewState)
    }

    /**
     * The bid amount travels as text, matching the String prices used elsewhere in this contract.
     */
    data class RequestBid(val points: String)

    /**
     * Carries only an auction id. Being Serializable lets it be placed in an Android Bundle.
     */
    class AuctionBidConfirmation(val id: String): Serializable

    class AuctionRouteFromRewards(val id: String): Serializable
}
