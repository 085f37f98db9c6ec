/*
 * Builds the delete-account presenter from a view paired with its fragment, drawing the other
 * collaborators from Kodein. The router comes straight from the root container. The view model is
 * looked up with the fragment as the context argument, and the UI event handler with the view as
 * its argument. The four values are then passed positionally to the presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.settings.presentation.deleteAccount.TelmedexDeleteAccountPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexDeleteAccountPresenterFactory :
    (BindingKodein, Pair<TelmedexSettingsContract.TelmedexDeleteAccountView, Fragment>) -> TelmedexDeleteAccountPresenter {
    override fun invoke(
        binding: BindingKodein,
        dependency: Pair<TelmedexSettingsContract.TelmedexDeleteAccountView, Fragment>
    ): TelmedexDeleteAccountPresenter {
        val router = binding.kodein.Instance(RouterTypeReference(), null)
        val view = dependency.first
        val viewModel = binding.With(FragmentTypeReference(), dependency.second)
            .Instance(TelmedexDeleteAccountViewModelTypeReference(), null)
        // The view is cast to Architecture.CustomView, so a view that lacks that type throws
        // ClassCastException before any presenter exists.
        val uiEventHandler = binding.With(CustomViewTypeReference(), dependency.first as Architecture.CustomView)
            .Instance(UiEventHandlerTypeReference(), null)
        // Arguments are positional, with router first and view second, so they must follow the
        // constructor's parameter order.
        return TelmedexDeleteAccountPresenter(
            router,
            view,
            viewModel,
            uiEventHandler
        )
    }
}
