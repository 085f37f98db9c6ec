/*
 * Builds a TelmedexProfilePresenter from a view and its fragment by resolving seven collaborators
 * from Kodein into locals and then passing them positionally. Navigator, router, callbacks handler
 * and analytics come from plain bindings. The view model comes from a factory binding that is
 * given the fragment. The UI event handler and resolver come from factory bindings that are given
 * the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.profile.presentation.TelmedexProfilePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexProfilePresenterFactory :
    (BindingKodein, Pair<TelmedexProfileContract.TelmedexProfileView, Fragment>) -> TelmedexProfilePresenter {

    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexProfileContract.TelmedexProfileView, Fragment>
    ): TelmedexProfilePresenter {
        // Dependencies are resolved in this order, not in constructor order
        val navigator = kodein.kodein.Instance(type = TelmedexProfileNavigatorType())
        val view = dependency.first
        val router = kodein.kodein.Instance(type = TelmedexProfileRouterType())
        val callbacksHandler = kodein.kodein.Instance(type = TelmedexProfileCallbacksHandlerType())
        // The fragment is used only here, as the factory argument for the view model binding.
        val viewModel = kodein.With(TelmedexProfileFragmentType(), dependency.second)
            .Instance(type = TelmedexProfileViewModelType())
        val analytics = kodein.kodein.Instance(type = TelmedexProfileAnalyticsType())
        // This cast and the next require the view to implement Architecture.CustomView, or a
        // ClassCastException stops construction.
        val uiEventHandler = kodein.With(TelmedexProfileViewType(), dependency.first as Architecture.CustomView)
            .Instance(type = TelmedexProfileUiEventHandlerType())
        val uiEventResolver = kodein.With(TelmedexProfileResolverViewType(), dependency.first as Architecture.CustomView)
            .Instance(type = TelmedexProfileUiEventResolverType())
        // This order differs from the offer details presenter: navigator comes first and router
        // fourth. It must match the TelmedexProfilePresenter parameters.
        return TelmedexProfilePresenter(
            navigator,
            view,
            viewModel,
            router,
            analytics,
            callbacksHandler,
            uiEventHandler,
            uiEventResolver
        )
    }
}
