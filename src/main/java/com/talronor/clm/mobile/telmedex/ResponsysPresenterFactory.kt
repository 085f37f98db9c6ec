/*
 * Kodein factory that builds a ResponsysPresenterImpl from a view and its fragment, both passed as
 * one Pair. The view model is resolved with the fragment as the factory argument, and the UI event
 * handler with the view as the argument. Analytics and the URI navigator come straight from the
 * container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobile.telmedex.responsys.presentation.ResponsysPresenterImpl
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object ResponsysPresenterFactory : Function2<BindingKodein, Pair<ResponsysContract.ResponsysView, Fragment>, com.talronor.clm.mobile.telmedex.responsys.presentation.ResponsysPresenterImpl> {
    override fun invoke(factory: BindingKodein, dependency: Pair<ResponsysContract.ResponsysView, Fragment>): com.talronor.clm.mobile.telmedex.responsys.presentation.ResponsysPresenterImpl {
        val view = dependency.first
        // The cast gives access to With and to the underlying kodein; a BindingKodein that is not
        // KodeinAwareBase throws ClassCastException here.
        val base = factory as KodeinAwareBase
        // The view model is resolved in the context of the fragment
        val viewModel: ResponsysContract.ResponsysViewModel = base
            .With(ResponsysPresenterFragmentTypeReference(), dependency.second)
            .Instance(ResponsysPresenterViewModelTypeReference(), null)

        val clmAnalytics: ClmAnalytics = base.kodein.Instance(ResponsysPresenterClmAnalyticsTypeReference(), null)
        // The same view object serves as both ResponsysView and CustomView, so a view that does
        // not implement Architecture.CustomView fails here with ClassCastException.
        val customView = dependency.first as Architecture.CustomView
        // The UI event handler is resolved in the context of the view
        val uiEventHandler: Architecture.UiEventHandler = base
            .With(ResponsysPresenterCustomViewTypeReference(), customView)
            .Instance(ResponsysPresenterUiEventHandlerTypeReference(), null)
        val uriNavigator: UriContract.UriNavigator = base.kodein.Instance(ResponsysPresenterUriNavigatorTypeReference(), null)
        // Arguments are passed in the constructor's order, which differs from the order they were
        // resolved: the UI event handler comes before analytics.
        return ResponsysPresenterImpl(
                view,
                viewModel,
                uiEventHandler,
                clmAnalytics,
                uriNavigator
        )
    }
}
