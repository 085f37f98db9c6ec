/*
 * Assembles a TelmedexWebComponentPresenter from a screen and Fragment pair passed to a Kodein
 * factory binding. The view model is resolved through a binding that takes the Fragment, and the
 * handler through one that takes the screen. The router and analytics come from plain untagged
 * bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexWebComponentPresenterFactory :
    (BindingKodein, Pair<TelmedexWebComponentContract.TelmedexWebComponentScreen, Fragment>) -> TelmedexWebComponentPresenter {
    override fun invoke(
        kodein: BindingKodein,
        screen: Pair<TelmedexWebComponentContract.TelmedexWebComponentScreen, Fragment>
    ): TelmedexWebComponentPresenter =
        TelmedexWebComponentPresenter(
            screen.first,
            kodein.With(TelmedexWebComponentFragmentTypeRef(), screen.second)
                .Instance(TelmedexWebComponentViewModelTypeRef(), null),
            kodein.kodein.Instance(TelmedexWebComponentRouterTypeRef(), null),
            kodein.kodein.Instance(TelmedexWebComponentAnalyticsTypeRef(), null),
            kodein.With(TelmedexWebComponentCustomViewTypeRef(), screen.first as Architecture.CustomView)
                .Instance(TelmedexWebComponentUiEventHandlerTypeRef(), null)
        )
}
