/*
 * Builds a TelmedexEnrollQuickPresenter from a view and its fragment and takes every other
 * constructor argument from the Kodein binding context. The pair's fragment is the argument of a
 * factory binding for the view model. The view itself is both the first constructor argument and
 * the argument of the UI event handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.presentation.quick.TelmedexEnrollQuickPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * As an object that implements the function type, it can be handed to Kodein directly as a factory
 * that takes a Pair argument.
 */
internal object TelmedexEnrollQuickPresenterFactory :
    (BindingKodein, Pair<TelmedexEnrollContract.TelmedexEnrollQuickView, Fragment>) -> TelmedexEnrollQuickPresenter {
    /**
     * The four plain binding.instance() calls take their types from the presenter constructor's
     * parameters. The view must also implement Architecture.CustomView, or the cast throws
     * ClassCastException before the presenter is built.
     */
    override fun invoke(
        binding: BindingKodein,
        dependency: Pair<TelmedexEnrollContract.TelmedexEnrollQuickView, Fragment>
    ): TelmedexEnrollQuickPresenter {
        // The view model is resolved for the fragment, the UI event handler for the view.
        return TelmedexEnrollQuickPresenter(
            dependency.first,
            binding.with(dependency.second).instance<TelmedexEnrollContract.TelmedexEnrollQuickViewModel>(),
            binding.instance(),
            binding.instance(),
            binding.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
            binding.instance(),
            binding.instance()
        )
    }
}
