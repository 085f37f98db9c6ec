/*
 * Acts as a Kodein factory that assembles a TelmedexRewardFilterPresenter from a pair of view and
 * fragment. The fragment goes to a factory binding that yields the view model, while the router,
 * navigator and analytics come from plain instance bindings. The view, cast to
 * Architecture.CustomView, goes to two more factory bindings that produce the UI event handler and
 * resolver, and it is also passed to the presenter directly.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter.TelmedexRewardFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardFilterPresenterFactory
    : Function2<BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardFilterView, Fragment>, TelmedexRewardFilterPresenter> {

    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexRewardContract.TelmedexRewardFilterView, Fragment>
    ): TelmedexRewardFilterPresenter {
        val view: TelmedexRewardContract.TelmedexRewardFilterView = dependency.first
        // The fragment is the argument given to the view-model factory binding, and the anonymous
        // TypeReference keeps the generic view-model type available at runtime for the lookup.
        val viewModel: TelmedexRewardContract.TelmedexRewardFilterViewModel = factory.With(
            RewardFilterFragmentTypeRef(), dependency.second
        )
            .Instance(object : TypeReference<TelmedexRewardContract.TelmedexRewardFilterViewModel>() {})
        val router: Architecture.Router = factory.kodein.Instance(object : TypeReference<Architecture.Router>() {})
        // The navigator is resolved with its full generic type, so the binding must be registered
        // under exactly Navigator<NavigationScreen>.
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> = factory.kodein.Instance(object : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>() {})
        val analytics: ClmAnalytics = factory.kodein.Instance(object : TypeReference<ClmAnalytics>() {})
        // The cast throws ClassCastException unless the view also implements
        // Architecture.CustomView, and the same cast view feeds the resolver lookup below.
        val uiEventHandler = factory.With(RewardFilterUiEventHandlerViewTypeRef(), dependency.first as Architecture.CustomView)
            .Instance(RewardFilterUiEventHandlerTypeRef())
        val uiEventResolver = factory.With(RewardFilterUiEventResolverViewTypeRef(), dependency.first as Architecture.CustomView)
            .Instance(RewardFilterUiEventResolverTypeRef())


        return TelmedexRewardFilterPresenter(view, viewModel, router, navigator, analytics, uiEventHandler, uiEventResolver)
    }
}
