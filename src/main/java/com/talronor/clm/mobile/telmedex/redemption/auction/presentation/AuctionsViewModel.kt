/*
 * Builds the auctions screen state from the auction lists and the member's points balance. On
 * creation it starts two background refreshes, one for auctions and one for the customer with a
 * forced update, and errors from either are not shown to the user. It also subscribes to the
 * auction and customer streams that feed the view state. Each subscription copies the current
 * state and replaces only its own fields, so list and balance updates can arrive in any order
 * without overwriting each other. All subscriptions are collected in disposables.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.AuctionDataContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class AuctionsViewModel(override val app: Application) : TelmedexViewModel<AuctionContract.AuctionsListViewState>(app),
    AuctionContract.AuctionsViewModel {
    override fun getDefaultViewState() = AuctionContract.AuctionsListViewState()

    private val auctionUseCase: AuctionContract.AuctionUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()

    init {
        auctionUseCase.updateAuctions()
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)

        // zip pairs the n-th emission of each stream. For example, if the available list emits
        // twice before the won list emits once, only one state update happens until the won list
        // emits again.
        Observable.zip(
            auctionUseCase.getAvailableAuctions(),
            auctionUseCase.getWonAuctions(),
            BiFunction { availableAuctions: List<AuctionDataContract.Auction>, wonAuctions: List<AuctionDataContract.Auction> ->
                availableAuctions to wonAuctions
            }
        ).subscribeWith(ViewModelObserver(this, onNext = {
            setState(state.copy(availableAuctionsList = it.first, wonAuctionsList = it.second))
        })).addTo(disposables)

        memberUseCase.updateCustomer(forceUpdate = true)
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)

        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver(this, onNext = {
                it.value?.let { customerData ->
                    setState(
                        state.copy(
                            balance = AuctionContract.Price(
                                customerData.mainPointsBalance.toString(),
                                app.getString(R.string.labels_core_common_pointsSign)
                            )
                        )
                    )
                }
            })).addTo(disposables)
    }
}
