/*
 * Builds the send-success presenter for the virtual pot flow and declares the type tokens that
 * both send presenter factories in this package resolve with. The router and analytics resolve
 * from the shared container. The send view model is resolved with the hosting fragment as its
 * argument. The UI event handler and the UI event resolver are each resolved with the view, cast
 * to Architecture.CustomView, as their argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.send.TelmedexVirtualPotSendSuccessPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

import kotlin.Pair

object TelmedexVirtualPotSendSuccessPresenterFactory : (BindingKodein, Pair<TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessView, Fragment>) -> TelmedexVirtualPotSendSuccessPresenter {

    override fun invoke(
        controller: BindingKodein,
        dependency: Pair<TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessView, Fragment>
    ): TelmedexVirtualPotSendSuccessPresenter {
        // Both With calls cast the same view, so it must implement Architecture.CustomView or a
        // ClassCastException is raised before the presenter is built. The arguments are positional
        // in constructor order.
        return TelmedexVirtualPotSendSuccessPresenter(
            dependency.first,
            controller.kodein.Instance(RouterToken(), null),
            controller.With(FragmentToken(), dependency.second).Instance(
                TelmedexVirtualPotSendViewModelToken(), null),
            controller.kodein.Instance(ClmAnalyticsToken(), null),
            controller.With(
                CustomViewToken(), dependency.first as Architecture.CustomView
            ).Instance(UiEventHandlerToken(), null),
            controller.With(
                CustomViewToken(), dependency.first as Architecture.CustomView
            ).Instance(UiEventResolverToken(), null)
        )
    }
}

// Type tokens used to resolve the send presenter dependencies from Kodein.
class RouterToken : TypeReference<Architecture.Router>()

/**
 * Always resolved together with a Fragment argument, matching the (BindingKodein, Fragment) shape
 * of TelmedexVirtualPotSendViewModelFactory.
 */
class TelmedexVirtualPotSendViewModelToken : TypeReference<TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel>()

class ClmAnalyticsToken : TypeReference<ClmAnalytics>()

class UiEventHandlerToken : TypeReference<Architecture.UiEventHandler>()

class UiEventResolverToken : TypeReference<Architecture.UiEventResolver>()

class FragmentToken : TypeReference<Fragment>()

class CustomViewToken : TypeReference<Architecture.CustomView>()
