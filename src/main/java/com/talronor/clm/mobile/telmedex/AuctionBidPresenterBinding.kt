/*
 * Builds an AuctionBidPresenter from a view and its Fragment using Kodein. The view model comes
 * from a factory given the Fragment. The UI event handler comes from a factory given the view as a
 * CustomView. The router is read straight from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionBidPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuctionBidPresenterBinding : (BindingKodein, Pair<AuctionContract.AuctionBidView, Fragment>) -> AuctionBidPresenter {
    /**
     * The cast throws ClassCastException when the view does not also implement
     * Architecture.CustomView.
     */
    override fun invoke(kodein: BindingKodein, dependency: Pair<AuctionContract.AuctionBidView, Fragment>) =
        AuctionBidPresenter(
            view = dependency.first,
            viewModel = kodein.With(AuctionBidPresenterFragmentRef(), dependency.second).Instance(AuctionBidPresenterViewModelRef()),
            uiEventHandler = kodein.With(AuctionBidPresenterViewRef(), dependency.first as Architecture.CustomView).Instance(AuctionBidPresenterUiEventHandlerRef()),
            router = kodein.kodein.Instance(AuctionBidPresenterRouterRef())
        )
}
