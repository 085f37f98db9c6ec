/*
 * Assembles the address delete presenter from a Kodein binding context and a pair holding its view
 * and hosting fragment. The view model is resolved with the fragment as context. The router and
 * analytics are resolved with no context. The UI event handler and resolver are resolved with the
 * view as context. The view itself goes straight in as the presenter's first argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressDeletePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexAddressDeletePresenterFactory :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexAddressDeleteView, Fragment>) -> TelmedexAddressDeletePresenter {
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexMemberContract.TelmedexAddressDeleteView, Fragment>
    ): TelmedexAddressDeletePresenter {
        // analytics is resolved before the view-bound handler and resolver
        val model = factory.with(dependency.second).instance<TelmedexMemberContract.TelmedexAddressDeleteViewModel>()
        val router = factory.instance<Architecture.Router>()
        val analytics = factory.instance<ClmAnalytics>()
        // Casting the view to Architecture.CustomView throws ClassCastException if the view does
        // not implement that type, so every view passed here must implement it.
        return TelmedexAddressDeletePresenter(
            dependency.first,
            model,
            router,
            factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
            factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>(),
            analytics
        )
    }
}
