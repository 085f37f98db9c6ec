/*
 * Builds a TelmedexLocationFilterSelectPresenter from a Kodein binding context and a view/fragment
 * pair. The fragment is the argument for resolving the view model, and the view, cast to
 * Architecture.CustomView, is the argument for the UI event handler. Router and analytics are
 * resolved from the container without arguments, and unlike the filter presenter factory no
 * navigator is supplied.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.filter.TelmedexLocationFilterSelectPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexLocationFilterSelectPresenterFactory : (BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationFilterSelectView, Fragment>) -> TelmedexLocationFilterSelectPresenter {
    /**
     * Throws ClassCastException when the view does not also implement Architecture.CustomView.
     */
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexLocationContract.TelmedexLocationFilterSelectView, Fragment>
    ): TelmedexLocationFilterSelectPresenter =
        TelmedexLocationFilterSelectPresenter(
            view = dependency.first,
            viewModel = kodein.With(TelmedexLocationFilterSelectPresenterFragmentType(), dependency.second)
                .Instance(TelmedexLocationFilterSelectPresenterViewModelType()),
            router = kodein.kodein.Instance(TelmedexLocationFilterSelectPresenterRouterType()),
            uiEventHandler = kodein.With(TelmedexLocationFilterSelectPresenterCustomViewType(), dependency.first as Architecture.CustomView)
                .Instance(TelmedexLocationFilterSelectPresenterUiEventHandlerType()),
            analytics = kodein.kodein.Instance(TelmedexLocationFilterSelectPresenterAnalyticsType())
        )
}
