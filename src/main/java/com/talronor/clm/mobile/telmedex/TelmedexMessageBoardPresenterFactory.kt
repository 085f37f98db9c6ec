/*
 * Assembles the message board presenter from a view and its fragment. The fragment is the argument
 * for the view model binding, and the view is the argument for the UI event handler binding. The
 * router and analytics come from bindings that take no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.presentation.TelmedexMessageBoardPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexMessageBoardPresenterFactory :
    (BindingKodein, Pair<TelmedexMessageBoardContract.TelmedexMessageBoardView, Fragment>) -> TelmedexMessageBoardPresenter {
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexMessageBoardContract.TelmedexMessageBoardView, Fragment>
    ): TelmedexMessageBoardPresenter {
        val (view, fragment) = dependency
        // with(fragment) passes the fragment as the argument of a factory binding, so the view
        // model is resolved for this particular fragment.
        val model: TelmedexMessageBoardContract.TelmedexMessageBoardViewModel = kodein.with(fragment).instance()
        val router: Architecture.Router = kodein.instance()
        val analytics: ClmAnalytics = kodein.instance()
        val uiEventHandler: Architecture.UiEventHandler =
            kodein.with(dependency.first as Architecture.CustomView).instance()
        return TelmedexMessageBoardPresenter(view, router, model, uiEventHandler, analytics)
    }
}
