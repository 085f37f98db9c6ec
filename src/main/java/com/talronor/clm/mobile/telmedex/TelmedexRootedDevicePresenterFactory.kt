/*
 * Builds a TelmedexRootedDevicePresenter from a view and fragment pair. The fragment is the key
 * for the view model factory, and the view is the key for the UiEventHandler factory, while the
 * router, analytics and last dependency come from plain bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.rooted.TelmedexRootedDeviceContract
import com.talronor.clm.mobile.telmedex.rooted.presentation.TelmedexRootedDevicePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexRootedDevicePresenterFactory :
    (
        BindingKodein,
        Pair<TelmedexRootedDeviceContract.TelmedexRootedDeviceView, Fragment>
    ) -> TelmedexRootedDevicePresenter {
    /**
     * The arguments are positional and must follow the presenter constructor's order. The cast
     * throws ClassCastException when the view is not also an Architecture.CustomView, and the last
     * argument is found by its inferred parameter type.
     */
    override fun invoke(
        provider: BindingKodein,
        env: Pair<TelmedexRootedDeviceContract.TelmedexRootedDeviceView, Fragment>
    ) = TelmedexRootedDevicePresenter(
        env.first,
        provider.instance<Architecture.Router>(),
        provider.with(env.second).instance<TelmedexRootedDeviceContract.TelmedexRootedDeviceViewModel>(),
        provider.instance<ClmAnalytics>(),
        provider.with(env.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
        provider.instance()
    )
}
