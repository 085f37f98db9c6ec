/*
 * Assembles the address details presenter, resolving each dependency inline as a constructor
 * argument. The view model is resolved with the fragment as context, the router and analytics with
 * no context, and the UI event handler and resolver with the view as context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexAddressDetailsPresenterFactory :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexAddressDetailsView, Fragment>) -> TelmedexAddressDetailsPresenter {
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexMemberContract.TelmedexAddressDetailsView, Fragment>
    ): TelmedexAddressDetailsPresenter {
        // Kotlin evaluates these arguments left to right, so the lookups run in the order shown.
        // The CustomView casts throw ClassCastException when the view does not implement that
        // type.
        return TelmedexAddressDetailsPresenter(
            dependency.first,
            factory.with(dependency.second).instance<TelmedexMemberContract.TelmedexAddressDetailsViewModel>(),
            factory.instance<Architecture.Router>(),
            factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
            factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>(),
            factory.instance<ClmAnalytics>()
        )
    }
}
