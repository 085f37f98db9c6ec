/*
 * A Kodein factory builds a DashboardPresenter from a view and its hosting Fragment passed
 * together as a Pair. The Fragment is the argument for the view model lookup, the view is the
 * argument for the event handler lookup, and the router is resolved without an argument.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardPresenter
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object DashboardPresenterFactory : Function2<BindingKodein, Pair<DashboardContract.DashboardView, Fragment>, DashboardPresenter> {
    override fun invoke(provider: BindingKodein, dependency: Pair<DashboardContract.DashboardView, Fragment>): DashboardPresenter {
        // Arguments follow the constructor order: view, view model, router, event handler. The
        // view must also implement Architecture.CustomView, or the cast throws ClassCastException.
        return DashboardPresenter(
                dependency.first,
                provider.with(dependency.second).instance<DashboardContract.DashboardViewModel>(),
                provider.instance<Architecture.Router>(),
                provider.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        )
    }
}
