/*
 * Builds a TelmedexVirtualPotPresenter from a pair of view and host fragment. The fragment is the
 * argument for the view model factory binding, and the view, cast to Architecture.CustomView, is
 * the argument for the UI event handler binding. The router and analytics come from bindings that
 * take no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexVirtualPotPresenterFactory : (BindingKodein, Pair<TelmedexVirtualPotContract.TelmedexVirtualPotView, Fragment>) -> TelmedexVirtualPotPresenter {
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexVirtualPotContract.TelmedexVirtualPotView, Fragment>): TelmedexVirtualPotPresenter {
        val view = dependency.first
        val router = kodein.instance<Architecture.Router>()
        val viewModel = kodein.with(dependency.second).instance<TelmedexVirtualPotContract.TelmedexVirtualPotViewModel>()
        val analytics = kodein.instance<ClmAnalytics>()
        // This cast throws ClassCastException when the view does not also implement
        // Architecture.CustomView, before any presenter is built.
        val eventHandler = kodein.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()

        return TelmedexVirtualPotPresenter(
            view,
            viewModel,
            router,
            analytics,
            eventHandler,
        )
    }
}
