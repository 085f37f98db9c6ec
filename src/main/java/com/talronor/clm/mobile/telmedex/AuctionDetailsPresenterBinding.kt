/*
 * Assembles an AuctionDetailsPresenter for a view and its Fragment through Kodein. The router and
 * navigator come straight from the container. Factories build the view model from the Fragment and
 * the UI event handler from the view cast to CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuctionDetailsPresenterBinding: (BindingKodein, Pair<AuctionContract.AuctionDetailsView, Fragment>) -> AuctionDetailsPresenter {
    override fun invoke(kodein: BindingKodein, dependency: Pair<AuctionContract.AuctionDetailsView, Fragment>) =
        AuctionDetailsPresenter(
            view = dependency.first,
            router = kodein.kodein.Instance(AuctionRouterType()),
            viewModel = kodein.With(AuctionFragmentType(), dependency.second).Instance(AuctionDetailsViewModelType()),
            uiEventHandler = kodein.With(AuctionCustomViewType(), dependency.first as Architecture.CustomView).Instance(AuctionUiEventHandlerType()),
            navigator = kodein.kodein.Instance(AuctionNavigatorType())
        )
}
