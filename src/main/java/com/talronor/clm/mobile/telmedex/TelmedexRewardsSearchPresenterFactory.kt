/*
 * Creates a TelmedexRewardsSearchPresenter for a given view and fragment pair. The router and the
 * analytics logger come from plain bindings. The view model comes from a binding keyed on the
 * fragment. The UI event handler and resolver come from bindings keyed on the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search.TelmedexRewardsSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexRewardsSearchPresenterFactory
    : (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardsSearchView, Fragment>) -> TelmedexRewardsSearchPresenter {

    override fun invoke(
        bk: BindingKodein,
        dependency: Pair<TelmedexRewardContract.TelmedexRewardsSearchView, Fragment>
    ): TelmedexRewardsSearchPresenter {
        val router: Architecture.Router = bk.instance()
        // The fragment, the second element of the pair, is the argument the view model binding is
        // resolved with.
        val viewModel: TelmedexRewardContract.TelmedexRewardsSearchViewModel = bk.with(dependency.second).instance()
        // The view is cast to Architecture.CustomView because that is the argument type these
        // bindings are looked up with. A view that does not implement it fails here with a
        // ClassCastException.
        val uiEventHandler: Architecture.UiEventHandler = bk.with(dependency.first as Architecture.CustomView).instance()
        val uiEventResolver: Architecture.UiEventResolver = bk.with(dependency.first as Architecture.CustomView).instance()
        val logger: ClmAnalytics = bk.instance()
        // The same view instance is passed straight through as the presenter's first argument.
        return TelmedexRewardsSearchPresenter(dependency.first, viewModel, router, uiEventHandler, uiEventResolver, logger)
    }
}
