/*
 * Builds the biometric login presenter as a Kodein factory function that takes the view and its
 * hosting fragment. The fragment scopes the view model lookup. The view, cast to
 * Architecture.CustomView, scopes the UI event handler and the resolver. The other three arguments
 * come from unscoped bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.login.biometric.TelmedexLoginBiometricPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexLoginBiometricPresenterFactory : (BindingKodein, Pair<TelmedexLoginContract.TelmedexLoginBiometricView, Fragment>) -> TelmedexLoginBiometricPresenter {
    override fun invoke(kodein: BindingKodein, dependencies: Pair<TelmedexLoginContract.TelmedexLoginBiometricView, Fragment>): TelmedexLoginBiometricPresenter {
        // The CustomView casts throw ClassCastException if the view does not implement it. Each
        // bare instance() call takes its type from the matching constructor parameter, so argument
        // order must follow the constructor.
        return TelmedexLoginBiometricPresenter(
            dependencies.first,
            kodein.with(dependencies.second).instance<TelmedexLoginContract.TelmedexLoginBiometricViewModel>(),
            kodein.instance(),
            kodein.instance(),
            kodein.with(dependencies.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
            kodein.with(dependencies.first as Architecture.CustomView).instance<Architecture.UiEventResolver>(),
            kodein.instance()
        )
    }
}
