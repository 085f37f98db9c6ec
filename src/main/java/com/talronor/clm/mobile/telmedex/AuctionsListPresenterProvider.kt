/*
 * Builds an AuctionsListPresenter for a Kodein factory binding whose argument pairs the list view
 * with its Fragment. The router comes from a plain container lookup. The view model and the UI
 * event handler come from factory bindings, which receive the pair's parts through With.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.list.AuctionsListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Resolves AuctionsListPresenter
 */
object AuctionsListPresenterProvider : Function2<BindingKodein, Pair<AuctionContract.AuctionsListView, Fragment>, AuctionsListPresenter> {
    /**
     * The list view is also passed as the Architecture.CustomView argument, so it must implement
     * that interface or the cast throws ClassCastException. The Fragment is the argument for the
     * factory bound to AuctionContract.AuctionsViewModel.
     */
    override fun invoke(
            kodein: BindingKodein,
            dependency: Pair<AuctionContract.AuctionsListView, Fragment>): AuctionsListPresenter = AuctionsListPresenter(
            dependency.first,
            kodein.kodein.Instance(AuctionsListPresenterRouterType(), null),
            kodein.With(AuctionsListPresenterFragmentType(), dependency.second)
                    .Instance(AuctionsListPresenterViewModelType(), null),
            kodein.With(AuctionsListPresenterCustomViewType(), dependency.first as Architecture.CustomView)
                    .Instance(AuctionsListPresenterUiEventHandlerType(), null)
    )
}
