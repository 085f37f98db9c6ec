/*
 * Builds a TelmedexContactPresenter for Kodein from a pair of the contact view and its fragment.
 * The view is passed straight into the presenter. The fragment selects the view model, and the
 * same view, cast to CustomView, selects the UI event handler. The router, analytics, call phone
 * provider and callbacks handler are resolved by type alone.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.presentation.TelmedexContactPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Its function type matches a Kodein factory binding whose argument is the view and fragment pair.
 */
object TelmedexContactPresenterFactory : (BindingKodein,
        Pair<TelmedexContactFormContract.TelmedexContactView, Fragment>) -> TelmedexContactPresenter {
    /**
     * The view in the pair must also implement Architecture.CustomView, or the cast below throws
     * ClassCastException before the presenter is built.
     */
    override fun invoke(
            kodein: BindingKodein,
            params: Pair<TelmedexContactFormContract.TelmedexContactView,
                    Fragment>): TelmedexContactPresenter =
        TelmedexContactPresenter(
                view = params.first,
                router = kodein.instance(),
                // view model and event handler come from factories keyed by the fragment and the view
                viewModel = kodein.with(params.second).instance(),
                analytics = kodein.instance(),
                uiEventHandler = kodein.with(params.first as Architecture.CustomView).instance(),
                callPhoneProvider = kodein.instance(),
                callbacksHandler = kodein.instance()
        )
}
