/*
 * Keeps the view state for one auction. On construction it starts a refresh of that auction
 * through the injected use case, then subscribes to the auction stream and copies each emitted
 * value into the state. Both subscriptions are added to disposables, so they are tied to this view
 * model.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class AuctionDetailsViewModel(app: Application, auctionId: String): TelmedexViewModel<AuctionContract.AuctionDetailsViewState>(app),
    AuctionContract.AuctionDetailsViewModel {

        private val useCase: AuctionContract.AuctionUseCase = app.injector().instance()

        override fun getDefaultViewState() = AuctionContract.AuctionDetailsViewState()

        init {
            useCase.updateAuction(auctionId).subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)

            // Each emission replaces only the auction field, and copy keeps the other state
            // fields.
            useCase.getAuction(auctionId).subscribeWith(ViewModelObserver(this, onNext = {
                setState(state.copy(auction = it.value))
            })).addTo(disposables)
        }

}
