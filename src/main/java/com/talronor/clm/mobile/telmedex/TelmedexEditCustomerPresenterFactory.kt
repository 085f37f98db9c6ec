/*
 * Kodein factory that builds a TelmedexEditCustomerPresenter from a (view, Fragment) pair. The
 * view goes to the presenter unchanged. The Fragment is the argument used to resolve the
 * edit-customer view model. The view, cast to Architecture.CustomView, is the argument used to
 * resolve the UiEventHandler. The router, navigator and analytics come from the container without
 * arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.editcustomer.TelmedexEditCustomerPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexEditCustomerPresenterFactory : Function2<BindingKodein, Pair<TelmedexMemberContract.TelmedexEditCustomerView, Fragment>, TelmedexEditCustomerPresenter> {
    /**
     * Arguments are positional, so they must match the presenter constructor's order. The cast
     * throws ClassCastException if the view does not implement Architecture.CustomView.
     */
    override fun invoke(bk: BindingKodein, params: Pair<TelmedexMemberContract.TelmedexEditCustomerView, Fragment>) =
            TelmedexEditCustomerPresenter(
                    params.first,
                    bk.with(params.second).instance<TelmedexMemberContract.TelmedexEditCustomerViewModel>(),
                    bk.instance<Architecture.Router>(),
                    bk.with(params.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
                    bk.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>(),
                    bk.instance<ClmAnalytics>()
            )
}
