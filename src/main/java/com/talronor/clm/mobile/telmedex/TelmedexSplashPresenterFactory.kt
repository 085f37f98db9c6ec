/*
 * Builds the splash presenter from a view and fragment pair, resolving its other collaborators
 * through Kodein. Router and analytics come straight from the container; the view model is looked
 * up with the fragment as factory argument and the UI event handler with the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.talronor.clm.mobile.telmedex.splash.presentation.TelmedexSplashPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSplashPresenterFactory : (BindingKodein, Pair<TelmedexSplashContract.TelmedexSplashScreenView, Fragment>) -> TelmedexSplashPresenter {
    /**
     * Arguments must follow the presenter constructor order, and the view must also implement
     * Architecture.CustomView or the cast for the handler lookup throws.
     */
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexSplashContract.TelmedexSplashScreenView, Fragment>) = TelmedexSplashPresenter(
        dependency.first,
        (binding as KodeinAwareBase).kodein.Instance(SplashRouterTypeRef(), null),
        binding.With(SplashFragmentTypeRef(), dependency.second).Instance(SplashViewModelTypeRef(), null),
        binding.kodein.Instance(SplashAnalyticsTypeRef(), null),
        binding.With(SplashCustomViewTypeRef(), dependency.first as Architecture.CustomView).Instance(SplashUiEventHandlerTypeRef(), null)
    )
}
