/*
 * Assembles an AuctionConfirmationPresenter from a view and its Fragment through Kodein. Factory
 * bindings build the view model from the Fragment and the UI event handler from the view. The
 * router and navigator are read from the underlying container and take no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuctionConfirmationPresenterBinding : (BindingKodein, Pair<AuctionContract.AuctionConfirmationView, Fragment>) -> AuctionConfirmationPresenter {
    /**
     * The view is used twice: once as the presenter's view and once, cast to CustomView, as the
     * event handler factory's argument. The cast throws if the view is not a CustomView.
     */
    override fun invoke(kodein: BindingKodein, dependency: Pair<AuctionContract.AuctionConfirmationView, Fragment>) =
        AuctionConfirmationPresenter(
            view = dependency.first,
            viewModel = kodein.With(AuctionConfirmationPresenterFragmentRef(), dependency.second).Instance(AuctionConfirmationPresenterViewModelRef()),
            uiEventHandler = kodein.With(AuctionConfirmationPresenterViewRef(), dependency.first as Architecture.CustomView).Instance(AuctionConfirmationPresenterUiEventHandlerRef()),
            router = kodein.kodein.Instance(AuctionConfirmationPresenterRouterRef()),
            navigator = kodein.kodein.Instance(AuctionConfirmationPresenterNavigatorRef())
        )
}
