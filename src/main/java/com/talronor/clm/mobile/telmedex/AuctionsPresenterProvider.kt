/*
 * Builds an AuctionsPresenter for a Kodein factory binding whose argument is a view paired with
 * its Fragment. The router is a plain untagged lookup. The view model and the UI event handler are
 * resolved from factory bindings, which are given the Fragment and the view through With.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Resolves AuctionsPresenter
 */
object AuctionsPresenterProvider : Function2<BindingKodein, Pair<AuctionContract.AuctionsView, Fragment>, AuctionsPresenter> {
    /**
     * The view is cast to Architecture.CustomView for the event-handler factory, so a view without
     * that interface fails with ClassCastException. The Fragment feeds the factory registered for
     * AuctionContract.AuctionsViewModel.
     */
    override fun invoke(
            kodein: BindingKodein,
            dependency: Pair<AuctionContract.AuctionsView, Fragment>): AuctionsPresenter = AuctionsPresenter(
            dependency.first,
            kodein.kodein.Instance(AuctionsPresenterRouterType(), null),
            kodein.With(AuctionsPresenterFragmentType(), dependency.second)
                    .Instance(AuctionsPresenterViewModelType(), null),
            kodein.With(AuctionsPresenterCustomViewType(), dependency.first as Architecture.CustomView)
                    .Instance(AuctionsPresenterUiEventHandlerType(), null)
    )
}
