/*
 * Builds the map screen's TelmedexLocationPresenter from a view and fragment pair, resolving seven
 * collaborators from Kodein through the Map type tokens. Only two lookups use the key: the view
 * model is curried with the fragment, and the UI event handler is curried with the view cast to
 * Architecture.CustomView. The router, analytics, callbacks handler, location provider and call
 * phone provider are all untagged instance lookups on the base kodein, so they follow whatever
 * scope their own bindings declare. Each call resolves everything afresh and caches nothing here.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.map_screen.TelmedexLocationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLocationPresenterFactory :
    (BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationView, Fragment>) -> TelmedexLocationPresenter {
    override fun invoke(
        bindingKodein: BindingKodein,
        key: Pair<TelmedexLocationContract.TelmedexLocationView, Fragment>
    ): TelmedexLocationPresenter {
        val view = key.first
        val base: KodeinAwareBase = bindingKodein
        val fragment = key.second
        // The view model is the only dependency tied to the fragment, so it shares whatever
        // lifetime its binding gives for that fragment.
        val model: TelmedexLocationContract.TelmedexLocationViewModel =
            base.With(TelmedexLocationMapFragmentRef(), fragment).Instance(TelmedexLocationMapViewModelRef(), null)
        val router: Architecture.Router = base.kodein.Instance(TelmedexLocationMapRouterRef(), null)
        val analytics: ClmAnalytics = base.kodein.Instance(TelmedexLocationMapAnalyticsRef(), null)
        // This throws ClassCastException when the view does not also implement
        // Architecture.CustomView, and that happens before any of the later lookups run.
        val uiEventHandler: Architecture.UiEventHandler =
            base.With(TelmedexLocationMapCustomViewRef(), key.first as Architecture.CustomView)
                .Instance(TelmedexLocationMapUiEventHandlerRef(), null)
        // The three lookups below take no argument from the key, so their bindings must be
        // reachable as plain instances under these exact token types.
        val callbacksHandler: Architecture.CLMCallbacksHandler =
            base.kodein.Instance(TelmedexLocationMapCallbacksHandlerRef(), null)
        val locationProvider: TelmedexLocationContract.TelmedexLocationProvider =
            base.kodein.Instance(TelmedexLocationMapLocationProviderRef(), null)
        val callPhoneProvider: TelmedexLocationContract.TelmedexCallPhoneProvider =
            base.kodein.Instance(TelmedexLocationMapCallPhoneProviderRef(), null)
        // Constructor order is view, model, router, analytics, uiEventHandler, locationProvider,
        // callbacksHandler, callPhoneProvider; locationProvider comes before callbacksHandler here
        // even though it is resolved after it.
        return TelmedexLocationPresenter(
            view,
            model,
            router,
            analytics,
            uiEventHandler,
            locationProvider,
            callbacksHandler,
            callPhoneProvider
        )
    }
}
