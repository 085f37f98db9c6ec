/*
 * Creates a help component presenter on each call: the screen is passed through and every other
 * constructor argument comes from Kodein, one resolved in the fragment's context and one in the
 * screen's.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.presentation.TelmedexHelpComponentPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexHelpComponentPresenterFactory : (BindingKodein, Pair<TelmedexWebComponentContract.TelmedexHelpComponentScreen, Fragment>) -> TelmedexHelpComponentPresenter {
    /**
     * Each instance() takes its binding from the parameter type it fills, and a screen that is not
     * an Architecture.CustomView makes the cast throw ClassCastException.
     */
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexWebComponentContract.TelmedexHelpComponentScreen, Fragment>): TelmedexHelpComponentPresenter = TelmedexHelpComponentPresenter(dependency.first, bindingKodein.with(dependency.second).instance(), bindingKodein.instance(), bindingKodein.instance(), bindingKodein.with(dependency.first as Architecture.CustomView).instance())
}
