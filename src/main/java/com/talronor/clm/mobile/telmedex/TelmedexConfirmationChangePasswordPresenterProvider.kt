/*
 * Creates a TelmedexConfirmationChangePasswordPresenter from a Kodein binding and a view/fragment
 * pair, resolving the router, view model and analytics by inferred type and the UI event handler
 * with the view as its argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.changepassword.TelmedexConfirmationChangePasswordPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexConfirmationChangePasswordPresenterProvider :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexConfirmationChangePasswordView, Fragment>) -> TelmedexConfirmationChangePasswordPresenter {

    /**
     * The view is cast to Architecture.CustomView to serve as the handler binding's argument; a
     * view that does not implement it throws ClassCastException.
     */
    override operator fun invoke(
        bindingKodein: BindingKodein,
        pair: Pair<TelmedexMemberContract.TelmedexConfirmationChangePasswordView, Fragment>
    ) = TelmedexConfirmationChangePasswordPresenter(
        view = pair.first,
        router = bindingKodein.instance(),
        viewModel = bindingKodein.instance(),
        analytics = bindingKodein.instance(),
        uiEventHandler = bindingKodein.with(pair.first as Architecture.CustomView).instance()
    )
}
