/*
 * Assembles a location-details presenter from the dependency graph, taking the view and its owning
 * fragment as a pair. Shared services come from the unscoped graph. The view model is looked up
 * with the fragment as argument, and the UI event handler with the view as argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.details.TelmedexLocationDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexLocationDetailsPresenterFactory : Function2<BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationDetailsView, Fragment>, TelmedexLocationDetailsPresenter> {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexLocationContract.TelmedexLocationDetailsView, Fragment>) = with(factory) {
        val router = instance<Architecture.Router>()
        val navigator = instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
        val callPhoneProvider = instance<TelmedexLocationContract.TelmedexCallPhoneProvider>()
        val callbacksHandler = instance<Architecture.CLMCallbacksHandler>()
        // with(dependency.second) passes the fragment as the factory argument for this lookup
        // only.
        val viewModel = with(dependency.second).instance<TelmedexLocationContract.TelmedexLocationDetailsViewModel>()
        val analytics = instance<ClmAnalytics>()
        // The cast throws ClassCastException unless the view also implements
        // Architecture.CustomView, so every view passed in here must.
        val uiEventHandler = with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        // Arguments are positional, so this order must match the presenter constructor's parameter
        // order.
        TelmedexLocationDetailsPresenter(
            dependency.first,
            viewModel,
            router,
            navigator,
            analytics,
            callPhoneProvider,
            callbacksHandler,
            uiEventHandler
        )
    }
}
