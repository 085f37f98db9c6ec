/*
 * Builds the badges presenter from a Kodein context and a pair of view and fragment, pulling
 * analytics, router and two context-bound dependencies from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.presentation.TelmedexBadgesPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

//region PresenterFactory
internal object BadgesPresenterFactory : (BindingKodein, Pair<TelmedexBadgesContract.TelmedexBadgesView, Fragment>) -> TelmedexBadgesPresenter {
    override fun invoke(cxt: BindingKodein, dep: Pair<TelmedexBadgesContract.TelmedexBadgesView, Fragment>): TelmedexBadgesPresenter {
        val view = dep.first
        val analytics = cxt.instance<ClmAnalytics>()
        // Resolves the view model through a binding that takes the fragment as its argument.
        val viewModel = cxt.with(dep.second).instance<TelmedexBadgesContract.TelmedexBadgesViewModel>()
        val router = cxt.instance<Architecture.Router>()
        // The view must also implement Architecture.CustomView; otherwise this cast throws
        // ClassCastException before any handler is resolved.
        val uiEventHandler = cxt.with(dep.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        return TelmedexBadgesPresenter(view, analytics, viewModel, router, uiEventHandler)
    }
}
