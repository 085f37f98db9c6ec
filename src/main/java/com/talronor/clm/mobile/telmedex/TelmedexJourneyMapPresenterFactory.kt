/*
 * Assembles a TelmedexJourneyMapPresenter for a given view and fragment, pulling its seven
 * constructor arguments from the same Kodein container while passing the view through unchanged.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyMapPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexJourneyMapPresenterFactory : (BindingKodein, Pair<TelmedexLocationContract.TelmedexJourneyMapView, Fragment>) -> TelmedexJourneyMapPresenter {
    override operator fun invoke(
        binding: BindingKodein,
        dependency: Pair<TelmedexLocationContract.TelmedexJourneyMapView, Fragment>
    ): TelmedexJourneyMapPresenter = with(binding) {
        val view = dependency.first
        // The model is resolved through a factory keyed by the fragment, the event handler by the view
        val model = With(MapFragmentTypeRef(), dependency.second).Instance(MapViewModelTypeRef(), null)
        // A null tag means these lookups match only untagged bindings of each type.
        val router = kodein.Instance(MapRouterTypeRef(), null)
        val analytics = kodein.Instance(MapClmAnalyticsTypeRef(), null)
        // The view must also implement Architecture.CustomView; otherwise this cast throws
        // ClassCastException before any presenter exists.
        val eventHandler = With(MapViewTypeRef(), dependency.first as Architecture.CustomView)
            .Instance(MapUiEventHandlerTypeRef(), null)
        val callbacksHandler = kodein.Instance(MapCallbacksHandlerTypeRef(), null)
        val locationProvider = kodein.Instance(MapLocationProviderTypeRef(), null)
        // Arguments go in the presenter's order, with locationProvider placed ahead of
        // callbacksHandler even though it is resolved later.
        TelmedexJourneyMapPresenter(
            view,
            model,
            router,
            analytics,
            eventHandler,
            locationProvider,
            callbacksHandler
        )
    }
}
