/*
 * Builds a TelmedexLocationSearchPresenter from a Kodein binding context and a view/fragment pair.
 * The fragment is the argument for resolving the search view model, and the view, cast to
 * Architecture.CustomView, is the argument for the UI event handler. Router and analytics come
 * from the container without arguments, and no navigator is supplied.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.search.TelmedexLocationSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexLocationSearchPresenterFactory : (BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationSearchView, Fragment>) -> TelmedexLocationSearchPresenter {
    /**
     * The cast throws ClassCastException unless the search view also implements
     * Architecture.CustomView.
     */
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexLocationContract.TelmedexLocationSearchView, Fragment>
    ): TelmedexLocationSearchPresenter =
        TelmedexLocationSearchPresenter(
            view = dependency.first,
            viewModel = kodein.With(TelmedexLocationSearchPresenterFragmentType(), dependency.second)
                .Instance(TelmedexLocationSearchPresenterViewModelType()),
            router = kodein.kodein.Instance(TelmedexLocationSearchPresenterRouterType()),
            analytics = kodein.kodein.Instance(TelmedexLocationSearchPresenterAnalyticsType()),
            uiEventHandler = kodein.With(TelmedexLocationSearchPresenterCustomViewType(), dependency.first as Architecture.CustomView)
                .Instance(TelmedexLocationSearchPresenterUiEventHandlerType())
        )
}
