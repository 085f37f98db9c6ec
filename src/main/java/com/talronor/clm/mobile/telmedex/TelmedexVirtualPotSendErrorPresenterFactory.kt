/*
 * Builds the send-error presenter for the virtual pot flow from a Kodein binding context and a
 * pair holding the error view and its hosting fragment. The router and analytics come from the
 * shared container. The send view model is resolved with the fragment as the factory argument. The
 * UI event handler is resolved with the view, cast to Architecture.CustomView, as its argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.send.TelmedexVirtualPotSendErrorPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

import kotlin.Pair

object TelmedexVirtualPotSendErrorPresenterFactory : (BindingKodein, Pair<TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorView, Fragment>) -> TelmedexVirtualPotSendErrorPresenter {

    override fun invoke(controller: BindingKodein, dependency: Pair<TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorView, Fragment>): TelmedexVirtualPotSendErrorPresenter {
        // The cast throws ClassCastException when the view does not also implement
        // Architecture.CustomView. The arguments are positional and must follow the presenter
        // constructor's order.
        return TelmedexVirtualPotSendErrorPresenter(
            dependency.first,
            controller.kodein.Instance(
                RouterToken(), null
            ),
            controller.With(
                FragmentToken(),
                dependency.second
            ).Instance(
                TelmedexVirtualPotSendViewModelToken(), null
            ),
            controller.kodein.Instance(
                ClmAnalyticsToken(), null
            ),
            controller.With(
                CustomViewToken(),
                dependency.first as Architecture.CustomView
            ).Instance(
                UiEventHandlerToken(), null
            )
        )
    }
}
