/*
 * Pulls each collaborator of the reward list presenter from Kodein and hands them to its
 * constructor. The fragment from the pair is the argument for the view model lookup. The view,
 * cast to Architecture.CustomView, is the argument for both event lookups. Router, navigator and
 * analytics come from the container with no argument, and each type-reference object selects the
 * binding its lookup must match.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.list.TelmedexRewardListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

// Builds the reward list presenter; the view model is scoped to the fragment, event handling to the view.
internal object TelmedexRewardListPresenterFactory :
    (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardListView, Fragment>) -> TelmedexRewardListPresenter {

    override fun invoke(
        bindingKodein: BindingKodein,
        dependency: Pair<TelmedexRewardContract.TelmedexRewardListView, Fragment>
    ): TelmedexRewardListPresenter {
        val first = dependency.first
        // This cast throws ClassCastException if the binding context is not a KodeinAwareBase,
        // before any lookup runs.
        val base = bindingKodein as KodeinAwareBase
        val second = dependency.second
        val model: TelmedexRewardContract.TelmedexRewardViewModel =
            base.With(TelmedexRewardListPresenterFragmentTypeReference(), second).Instance(TelmedexRewardListPresenterViewModelTypeReference(), null)
        val router: Architecture.Router = base.kodein.Instance(TelmedexRewardListPresenterRouterTypeReference(), null)
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> =
            base.kodein.Instance(TelmedexRewardListPresenterNavigatorTypeReference(), null)
        val analytics: ClmAnalytics = base.kodein.Instance(TelmedexRewardListPresenterClmAnalyticsTypeReference(), null)
        // This throws ClassCastException unless the view also implements Architecture.CustomView;
        // the same cast is repeated for the resolver.
        val handlerView = dependency.first as Architecture.CustomView
        val handler: Architecture.UiEventHandler =
            base.With(TelmedexRewardListPresenterHandlerCustomViewTypeReference(), handlerView).Instance(TelmedexRewardListPresenterUiEventHandlerTypeReference(), null)
        val resolverView = dependency.first as Architecture.CustomView
        val resolver: Architecture.UiEventResolver =
            base.With(TelmedexRewardListPresenterResolverCustomViewTypeReference(), resolverView).Instance(TelmedexRewardListPresenterUiEventResolverTypeReference(), null)
        // The constructor takes the view, view model, router, navigator, analytics, handler and
        // resolver, in that order.
        return TelmedexRewardListPresenter(first, model, router, navigator, analytics, handler, resolver)
    }
}
