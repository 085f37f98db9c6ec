/*
 * Builds a TelmedexSettingsPresenter from a settings view paired with its fragment. The navigator,
 * router and analytics are shared, context-free bindings, while the view model and the event
 * handler are produced by factory bindings fed the fragment and the view respectively. All six
 * values are then passed positionally to the presenter. Because lookups are keyed by type alone,
 * the router token here resolves the same binding as the one used by the preferences presenter.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.settings.presentation.TelmedexSettingsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSettingsPresenterFactory :
    (BindingKodein, Pair<TelmedexSettingsContract.TelmedexSettingsView, Fragment>) -> TelmedexSettingsPresenter {
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexSettingsContract.TelmedexSettingsView, Fragment>
    ): TelmedexSettingsPresenter {
        // Fails with ClassCastException before any lookup if the binding context is not a
        // KodeinAwareBase.
        val base = factory as KodeinAwareBase
        // The token keeps the full Navigator<NavigationScreen> type, so only a binding declared
        // with that exact type argument matches.
        val _navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> =
            base.kodein.Instance(TelmedexSettingsPresenterNavigatorRef(), null)
        val _router: Architecture.Router =
            base.kodein.Instance(TelmedexSettingsPresenterRouterRef(), null)
        val _view = dependency.first
        // The view model is resolved for the fragment, the event handler for the view
        val _viewModel: TelmedexSettingsContract.TelmedexSettingViewModel =
            base.With(TelmedexSettingsPresenterFragmentRef(), dependency.second)
                .Instance(TelmedexSettingsPresenterViewModelRef(), null)
        // A settings view that does not also implement Architecture.CustomView makes this cast
        // throw ClassCastException.
        val _eventHandler: Architecture.UiEventHandler =
            base.With(TelmedexSettingsPresenterViewRef(), dependency.first as Architecture.CustomView)
                .Instance(TelmedexSettingsPresenterHandlerRef(), null)
        // Analytics is resolved last, so a failure in the earlier lookups stops the build before
        // it is reached.
        val _analytics: ClmAnalytics =
            base.kodein.Instance(TelmedexSettingsPresenterAnalyticsRef(), null)
        // The constructor takes the arguments in this order: navigator, router, view, view model,
        // event handler, analytics.
        return TelmedexSettingsPresenter(
            _navigator,
            _router,
            _view,
            _viewModel,
            _eventHandler,
            _analytics
        )
    }
}
