/*
 * Relays bid screen input to the view model and renders each state it emits back into the view.
 * The done action takes the bid from the current view model state and routes to the confirmation
 * screen.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionBidViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class AuctionBidPresenter(
    val view: AuctionContract.AuctionBidView,
    viewModel: AuctionContract.AuctionBidViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    val router: Architecture.Router
) : BasePresenter<AuctionBidViewState, AuctionContract.AuctionBidViewModel>(viewModel, uiEventHandler),
    AuctionContract.AuctionBidPresenter {

    override fun onViewStateChanged(state: AuctionBidViewState) = view.render(state)

    override fun onPriceChanged(price: String) = viewModel.changeBidPrice(price)

    override fun onClearClicked() = viewModel.clearPrice()

    /**
     * An empty bid goes nowhere; otherwise the bid is shown for confirmation.
     */
    override fun onDoneClicked() {
        // The state is read at click time, so the bid is whatever the last changeBidPrice or
        // clearPrice left, with no parsing here.
        val state = viewModel.state
        // Text of only whitespace, such as "  ", counts as blank too, the same test the screen
        // uses to disable the done button.
        if (state.bidPrice.isBlank()) return
        // The title, price, id and image id are passed on as Data in this order.
        router.nextScreen(AuctionContract.AuctionConfirmationView.Data(state.title, state.bidPrice, state.id, state.imageId))
    }
}
