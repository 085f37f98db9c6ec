/*
 * Connects the auctions list view model to its view. The base presenter gets view-state changes
 * from the view model, and this class passes each one unchanged to the view to render.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class AuctionsPresenter(val view: AuctionContract.AuctionsView,
                        val router: Architecture.Router,
                        viewModel: AuctionContract.AuctionsViewModel,
                        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<AuctionContract.AuctionsListViewState,
    AuctionContract.AuctionsViewModel>(viewModel, uiEventHandler),
    AuctionContract.AuctionsPresenter {

    override fun onViewStateChanged(state: AuctionContract.AuctionsListViewState) {
        view.render(state)
    }

}
