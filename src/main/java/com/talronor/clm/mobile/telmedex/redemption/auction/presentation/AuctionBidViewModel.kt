/*
 * Builds the bid screen state from the auction looked up by its code and holds the price the user
 * edits. The first emission fills in the title, the formatted current price, the image, the id and
 * a suggested opening bid. Edits and clears only replace bidPrice in a copy of the state.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

/**
 * The bid starts one step above the current highest bid (or at the opening price).
 */
class AuctionBidViewModel(app: Application, private val auctionCode: String) :
    TelmedexViewModel<AuctionContract.AuctionBidViewState>(app), AuctionContract.AuctionBidViewModel {

    private val useCase: AuctionContract.AuctionUseCase = app.injector().instance()

    override fun getDefaultViewState() = AuctionContract.AuctionBidViewState()

    init {
        // Subscribes once at construction; every emission with a non-null value rebuilds the
        // state, null values are ignored, and the subscription is disposed with disposables.
        useCase.getAuction(auctionCode).subscribeWith(ViewModelObserver(this, onNext = {
            it.value?.let { auction ->
                val current = auction.currentMaxBid ?: 0L
                val step = auction.bidStep ?: 0L
                // With current 500 and step 50 the bid is 550; with no bids yet it is the opening
                // price, for example 300, or the step alone (50) when there is no opening price
                // either, and 0 when both are missing.
                val firstBid = if (current > 0) current + step else (auction.openingPrice?.toLong() ?: step)
                // An existing bidPrice is kept and only an empty one is replaced by firstBid, so
                // later emissions refresh the other fields without overwriting what the user
                // typed; after clearPrice the next emission refills it.
                setState(
                    state.copy(
                        title = auction.name ?: "",
                        actualPriceText = ClmTextUtils.getNumberFormattedString(
                            current, suffix = app.getString(R.string.labels_core_common_pointsSign)
                        ),
                        bidPrice = if (state.bidPrice.isEmpty()) firstBid.toString() else state.bidPrice,
                        imageId = auction.reward?.images?.getOrNull(0)?.imageId,
                        id = auction.id.toString(),
                        bidStep = step.toDouble()
                    )
                )
            }
        })).addTo(disposables)
    }

    override fun changeBidPrice(price: String) = setState(state.copy(bidPrice = price))

    override fun clearPrice() = setState(state.copy(bidPrice = ""))

    override fun getAuctionId(): String = auctionCode
}
