/*
 * Keeps the bid to confirm as view state seeded from the navigation data, and sends it on request.
 * A successful send clears the error and sets bidSuccess to true; showErrorDialog stores a message
 * with bidSuccess false.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

/**
 * Holds the bid to confirm; makeBid sends it and records the outcome in the state.
 */
class AuctionConfirmationViewModel(app: Application, var data: AuctionContract.AuctionConfirmationView.Data) :
    TelmedexViewModel<AuctionContract.AuctionConfirmationViewState>(app), AuctionContract.AuctionConfirmationViewModel {

    private val useCase: AuctionContract.AuctionUseCase = app.injector().instance()

    /**
     * The starting state copies every field of the navigation data, so any error or bidSuccess it
     * carries is shown from the start.
     */
    override fun getDefaultViewState() = AuctionContract.AuctionConfirmationViewState(
        data.title, data.price, data.id, data.imageId, data.error, data.bidSuccess
    )

    override fun makeBid() {
        // The price is sent as the string held in the state, and only the success path changes the
        // state here.
        useCase.makeBid(state.price, state.id)
            .subscribeWith(ViewModelSingleObserver(this, onSuccess = {
                setState(state.copy(error = null, bidSuccess = true))
            }))
            .addTo(disposables)
    }

    override fun showErrorDialog(errorMessage: String) = setState(state.copy(error = errorMessage, bidSuccess = false))
}
