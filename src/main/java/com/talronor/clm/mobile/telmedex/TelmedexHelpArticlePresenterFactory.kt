/*
 * Builds a new help article presenter on each call from a screen and its fragment, resolving the
 * remaining constructor arguments from Kodein by the parameter type at each position.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.presentation.TelmedexHelpArticlePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexHelpArticlePresenterFactory : (BindingKodein, Pair<TelmedexWebComponentContract.TelmedexHelpArticleScreen, Fragment>) -> TelmedexHelpArticlePresenter {
    /**
     * The second argument is resolved in the fragment's context and the last in the screen's; the
     * screen must also implement Architecture.CustomView or the cast throws ClassCastException.
     */
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexWebComponentContract.TelmedexHelpArticleScreen, Fragment>): TelmedexHelpArticlePresenter = TelmedexHelpArticlePresenter(dependency.first, bindingKodein.with(dependency.second).instance(), bindingKodein.instance(), bindingKodein.instance(), bindingKodein.with(dependency.first as Architecture.CustomView).instance())
}
