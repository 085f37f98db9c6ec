/*
 * Wires the message details presenter for a view and fragment pair. The details view model is
 * resolved with the fragment as the binding argument and the UI event handler with the view as the
 * argument. A router and an analytics instance come from plain bindings, and all of them go into
 * the presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.presentation.details.TelmedexMessageDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexMessageDetailsPresenterFactory :
    (BindingKodein, Pair<TelmedexMessageBoardContract.TelmedexMessageDetailsView, Fragment>) -> TelmedexMessageDetailsPresenter {
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexMessageBoardContract.TelmedexMessageDetailsView, Fragment>
    ): TelmedexMessageDetailsPresenter {
        val (view, fragment) = dependency
        val model: TelmedexMessageBoardContract.TelmedexMessageDetailsViewModel = kodein.with(fragment).instance()
        val router: Architecture.Router = kodein.instance()
        val analytics: ClmAnalytics = kodein.instance()
        val uiEventHandler: Architecture.UiEventHandler =
            kodein.with(dependency.first as Architecture.CustomView).instance()
        return TelmedexMessageDetailsPresenter(view, router, model, uiEventHandler, analytics)
    }
}
