/*
 * Creates a TelmedexRewardsSearchResultPresenter from a pair of result view and fragment. It
 * follows the same resolution path as the search presenter factory. The fragment selects the view
 * model, and the view, cast to Architecture.CustomView, selects the event handler and resolver.
 * The router and the logger are unkeyed.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search.TelmedexRewardsSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexRewardsSearchResultPresenterFactory
    : (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardsSearchResultView, Fragment>) -> TelmedexRewardsSearchResultPresenter {

    override fun invoke(
        bk: BindingKodein,
        dependency: Pair<TelmedexRewardContract.TelmedexRewardsSearchResultView, Fragment>
    ): TelmedexRewardsSearchResultPresenter {
        val router: Architecture.Router = bk.instance()
        // The result view model is looked up with the fragment as the binding argument.
        val viewModel: TelmedexRewardContract.TelmedexRewardsSearchResultViewModel = bk.with(dependency.second).instance()
        // The cast throws ClassCastException if the result view does not also implement
        // Architecture.CustomView.
        val uiEventHandler: Architecture.UiEventHandler = bk.with(dependency.first as Architecture.CustomView).instance()
        val uiEventResolver: Architecture.UiEventResolver = bk.with(dependency.first as Architecture.CustomView).instance()
        val logger: ClmAnalytics = bk.instance()
        return TelmedexRewardsSearchResultPresenter(dependency.first, viewModel, router, uiEventHandler, uiEventResolver, logger)
    }
}
