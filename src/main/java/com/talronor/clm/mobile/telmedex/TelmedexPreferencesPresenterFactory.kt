/*
 * Assembles a TelmedexPreferencesPresenter for one view and its fragment, passed in together as a
 * pair. The router and analytics come from plain untagged bindings and ignore the pair. The view
 * model comes from a factory binding that is given the fragment, and the UI event handler from a
 * factory binding that is given the view, so both of these depend on the particular screen being
 * built.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.settings.presentation.communicationPreferences.TelmedexPreferencesPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPreferencesPresenterFactory : (BindingKodein, Pair<TelmedexSettingsContract.TelmedexPreferencesView, Fragment>) -> TelmedexPreferencesPresenter {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexSettingsContract.TelmedexPreferencesView, Fragment>): TelmedexPreferencesPresenter {
        // Contexts that are not a KodeinAwareBase fail with ClassCastException here, before any
        // lookup runs.
        val base = factory as KodeinAwareBase
        val _router: Architecture.Router = base.kodein.Instance(TelmedexPreferencesPresenterRouterRef(), null)
        val _view = dependency.first
        // The fragment is supplied as the argument keyed by the Fragment token, so the lookup
        // needs a factory binding that takes a Fragment, and the result depends on that factory
        // and this fragment.
        val _viewModel: TelmedexSettingsContract.TelmedexPreferencesViewModel = base.With(TelmedexPreferencesPresenterFragmentRef(), dependency.second).Instance(TelmedexPreferencesPresenterViewModelRef(), null)
        // The view must also implement Architecture.CustomView, because the cast throws
        // ClassCastException otherwise, and the cast view is the argument given to the
        // event-handler factory.
        val _eventHandler: Architecture.UiEventHandler = base.With(TelmedexPreferencesPresenterViewRef(), dependency.first as Architecture.CustomView).Instance(TelmedexPreferencesPresenterHandlerRef(), null)
        val _analytics: ClmAnalytics = base.kodein.Instance(TelmedexPreferencesPresenterAnalyticsRef(), null)
        // The arguments are positional: router, view, view model, event handler, analytics.
        return TelmedexPreferencesPresenter(
                _router,
                _view,
                _viewModel,
                _eventHandler,
                _analytics
        )
    }
}
