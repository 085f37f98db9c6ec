/*
 * Resolves the reward presenter's dependencies from Kodein and constructs it, in the same way as
 * the list presenter factory but typed to TelmedexRewardView. The pair's fragment is passed to the
 * view model binding. The view, cast to Architecture.CustomView, is passed to the handler and
 * resolver bindings. Router, navigator and analytics are looked up with no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.TelmedexRewardPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

// Builds the reward presenter; the view model is scoped to the fragment, event handling to the view.
internal object TelmedexRewardPresenterFactory :
    (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardView, Fragment>) -> TelmedexRewardPresenter {

    override fun invoke(
        bindingKodein: BindingKodein,
        dependency: Pair<TelmedexRewardContract.TelmedexRewardView, Fragment>
    ): TelmedexRewardPresenter {
        val first = dependency.first
        // If the binding context is not a KodeinAwareBase, this throws ClassCastException before
        // anything is resolved.
        val base = bindingKodein as KodeinAwareBase
        val second = dependency.second
        val model: TelmedexRewardContract.TelmedexRewardViewModel =
            base.With(TelmedexRewardPresenterFragmentTypeReference(), second).Instance(TelmedexRewardPresenterViewModelTypeReference(), null)
        // A null tag means only the untagged binding for this type is matched.
        val router: Architecture.Router = base.kodein.Instance(TelmedexRewardPresenterRouterTypeReference(), null)
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> =
            base.kodein.Instance(TelmedexRewardPresenterNavigatorTypeReference(), null)
        val analytics: ClmAnalytics = base.kodein.Instance(TelmedexRewardPresenterClmAnalyticsTypeReference(), null)
        val handlerView = dependency.first as Architecture.CustomView
        val handler: Architecture.UiEventHandler =
            base.With(TelmedexRewardPresenterHandlerCustomViewTypeReference(), handlerView).Instance(TelmedexRewardPresenterUiEventHandlerTypeReference(), null)
        val resolverView = dependency.first as Architecture.CustomView
        val resolver: Architecture.UiEventResolver =
            base.With(TelmedexRewardPresenterResolverCustomViewTypeReference(), resolverView).Instance(TelmedexRewardPresenterUiEventResolverTypeReference(), null)
        // The arguments are in the order the constructor expects: view, view model, router,
        // navigator, analytics, handler and resolver.
        return TelmedexRewardPresenter(first, model, router, navigator, analytics, handler, resolver)
    }
}
