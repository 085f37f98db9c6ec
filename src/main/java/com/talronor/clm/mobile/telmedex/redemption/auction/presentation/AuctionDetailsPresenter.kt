/*
 * Turns the auction details screen's user actions into navigation and shows view-state changes on
 * the view. The view model and UI event handler go to BasePresenter; exit and bid clicks go to the
 * router.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionDetailsView
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionDetailsViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionDetailsViewState
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionPresenter
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class AuctionDetailsPresenter(
    val view: AuctionDetailsView,
    val router: Router,
    viewModel: AuctionDetailsViewModel,
    uiEventHandler: UiEventHandler,
    val navigator: Navigator<NavigationScreen>
) : BasePresenter<AuctionDetailsViewState, AuctionDetailsViewModel>(viewModel, uiEventHandler), AuctionPresenter {

    override fun onExitClicked() {
        router.previousScreen()
    }

    /**
     * Any code, even an empty one, reaches the router unchecked; nothing here validates it.
     */
    override fun onBidClicked(code: String) {
        router.nextScreen(code)
    }

    override fun onViewStateChanged(state: AuctionDetailsViewState) {
        // Each state is rendered as received, with no filtering, so a repeated equal state is
        // drawn again.
        view.render(state)
    }

}
