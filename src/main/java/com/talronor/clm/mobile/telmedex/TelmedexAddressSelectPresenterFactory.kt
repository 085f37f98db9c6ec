/*
 * Assembles the address select presenter in a single expression. It resolves the view model with
 * the fragment as context, the router and analytics with no context, and the UI event handler with
 * the view as context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressSelectPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexAddressSelectPresenterFactory :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexAddressSelectView, Fragment>) -> TelmedexAddressSelectPresenter {
    /**
     * This presenter takes five arguments and no UiEventResolver, so only the handler lookup uses
     * the view. The CustomView cast throws ClassCastException if the view does not implement that
     * type.
     */
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexMemberContract.TelmedexAddressSelectView, Fragment>):
            TelmedexAddressSelectPresenter = TelmedexAddressSelectPresenter(dependency.first,
                factory.with(dependency.second).instance<TelmedexMemberContract.TelmedexAddressSelectViewModel>(),
                factory.instance<Architecture.Router>(),
                factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
                factory.instance<ClmAnalytics>()
            )
}
