/*
 * Assembles a TelmedexJourneyPlannerPresenter for a given view and fragment, pulling its eight
 * constructor arguments from the same Kodein container while passing the view through unchanged.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyPlannerPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexJourneyPlannerPresenterFactory : (BindingKodein, Pair<TelmedexLocationContract.TelmedexJourneyPlannerView, Fragment>) -> TelmedexJourneyPlannerPresenter {
    override operator fun invoke(
        binding: BindingKodein,
        dependency: Pair<TelmedexLocationContract.TelmedexJourneyPlannerView, Fragment>
    ): TelmedexJourneyPlannerPresenter = with(binding) {
        val view = dependency.first
        // The model is resolved through a factory keyed by the fragment, the event handler and resolver by the view
        val model = With(PlannerFragmentTypeRef(), dependency.second).Instance(PlannerViewModelTypeRef(), null)
        // A null tag means these lookups match only untagged bindings of each type.
        val router = kodein.Instance(PlannerRouterTypeRef(), null)
        val analytics = kodein.Instance(PlannerClmAnalyticsTypeRef(), null)
        // The view must also implement Architecture.CustomView; otherwise this cast throws
        // ClassCastException before any presenter exists.
        val eventHandler = With(PlannerHandlerViewTypeRef(), dependency.first as Architecture.CustomView)
            .Instance(PlannerUiEventHandlerTypeRef(), null)
        // The same view is cast again and passed as the argument of a separate factory that yields
        // the resolver.
        val eventResolver = With(PlannerResolverViewTypeRef(), dependency.first as Architecture.CustomView)
            .Instance(PlannerUiEventResolverTypeRef(), null)
        val callbacksHandler = kodein.Instance(PlannerCallbacksHandlerTypeRef(), null)
        val controller = kodein.Instance(PlannerControllerTypeRef(), null)
        // Analytics is passed ahead of router here, the reverse of the order in which they were
        // resolved.
        TelmedexJourneyPlannerPresenter(
            view,
            model,
            analytics,
            router,
            eventHandler,
            eventResolver,
            callbacksHandler,
            controller
        )
    }
}
