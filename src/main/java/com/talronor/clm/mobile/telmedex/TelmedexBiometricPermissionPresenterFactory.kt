/*
 * Builds a TelmedexBiometricPermissionPresenter from a Kodein binding context and a view/fragment
 * pair. It resolves the presenter's collaborators from the container and passes them to the
 * constructor by position.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.profile.presentation.permission.biometric.TelmedexBiometricPermissionPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexBiometricPermissionPresenterFactory : (BindingKodein, Pair<TelmedexProfileContract.TelmedexBiometricPermissionView, Fragment>) -> TelmedexBiometricPermissionPresenter {
    override fun invoke(bind: BindingKodein, view: Pair<TelmedexProfileContract.TelmedexBiometricPermissionView, Fragment>): TelmedexBiometricPermissionPresenter {
        // view.second selects a factory that takes a Fragment argument and returns the view model.
        // The cast of view.first selects the handler factory that takes a CustomView argument, and
        // it throws ClassCastException if the view does not implement CustomView.
        return TelmedexBiometricPermissionPresenter(
            view.first,
            bind.with(view.second).instance<TelmedexProfileContract.TelmedexBiometricPermissionViewModel>(),
            bind.instance<Architecture.Router>(),
            bind.instance<ClmAnalytics>(),
            bind.with(view.first as Architecture.CustomView).instance<Architecture.UiEventHandler>())
    }
}
