/*
 * Connects the auction list view to view-model updates and to navigation. State changes that
 * arrive through the base presenter go straight to the view to be rendered. A selected auction
 * code is wrapped in a route and handed to the router. The presenter keeps the view and the router
 * itself, and passes the view model and UI event handler to BasePresenter.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation.list

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionRouteFromRewards
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionsListView
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionsListViewState
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionsViewModel
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class AuctionsListPresenter(
        val view: AuctionsListView,
        val router: Router,
        viewModel: AuctionsViewModel,
        uiEventHandler: UiEventHandler
) : BasePresenter<AuctionsListViewState, AuctionsViewModel>(
        viewModel,
        uiEventHandler
), AuctionContract.AuctionsListPresenter{

    override fun goToAuctionDetails(auctionCode : String) {
        // The code is passed on unchecked, so an empty or unknown code still starts navigation.
        router.nextScreen(AuctionRouteFromRewards(auctionCode))
    }

    override fun onViewStateChanged(state: AuctionsListViewState) {
        view.render(state)
    }

}
