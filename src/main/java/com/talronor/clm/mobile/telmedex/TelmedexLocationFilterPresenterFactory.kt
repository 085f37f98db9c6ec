/*
 * Builds a TelmedexLocationFilterPresenter from a Kodein binding context and a view/fragment pair,
 * resolving each collaborator through the type tokens in this package. The view model and UI event
 * handler are resolved with an argument: the fragment for the view model, and the view cast to
 * Architecture.CustomView for the handler. Router, analytics and navigator come from the container
 * without arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.filter.TelmedexLocationFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexLocationFilterPresenterFactory : (BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationFilterView, Fragment>) -> TelmedexLocationFilterPresenter {
    /**
     * The view must also implement Architecture.CustomView, otherwise the cast throws
     * ClassCastException while the presenter is being built.
     */
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexLocationContract.TelmedexLocationFilterView, Fragment>
    ): TelmedexLocationFilterPresenter =
        TelmedexLocationFilterPresenter(
            view = dependency.first,
            viewModel = kodein.With(TelmedexLocationFilterPresenterFragmentType(), dependency.second)
                .Instance(TelmedexLocationFilterPresenterViewModelType()),
            router = kodein.kodein.Instance(TelmedexLocationFilterPresenterRouterType()),
            analytics = kodein.kodein.Instance(TelmedexLocationFilterPresenterAnalyticsType()),
            uiEventHandler = kodein.With(TelmedexLocationFilterPresenterCustomViewType(), dependency.first as Architecture.CustomView)
                .Instance(TelmedexLocationFilterPresenterUiEventHandlerType()),
            navigator = kodein.kodein.Instance(TelmedexLocationFilterPresenterNavigatorType())
        )
}
