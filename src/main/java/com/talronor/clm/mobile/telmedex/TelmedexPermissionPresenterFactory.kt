/*
 * Builds the permission presenter from a view and its fragment. The fragment keys the view-model
 * lookup, the view keys the UI event handler lookup, and the router comes straight from the
 * container. Each view and fragment pair therefore yields a presenter wired to collaborators
 * resolved for that pair.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.profile.presentation.permission.TelmedexPermissionPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPermissionPresenterFactory :
    (BindingKodein, Pair<TelmedexProfileContract.TelmedexPermissionView, Fragment>) -> TelmedexPermissionPresenter {

    /**
     * The view is cast to CustomView for the handler lookup, so a view that does not implement it
     * throws ClassCastException here.
     */
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexProfileContract.TelmedexPermissionView, Fragment>
    ) = TelmedexPermissionPresenter(
        view = dependency.first,
        viewModel = factory.with(dependency.second).instance<TelmedexProfileContract.TelmedexPermissionViewModel>(),
        router = factory.instance<Architecture.Router>(),
        uiEventHandler = factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
    )

}
