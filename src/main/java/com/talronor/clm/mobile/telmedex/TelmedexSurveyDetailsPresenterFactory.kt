/*
 * Builds the survey details presenter from a view and its fragment. The details view model is
 * resolved with the fragment as the binding argument and the UI event handler with the view. The
 * router, navigator and analytics come from plain bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.presentatnion.details.TelmedexSurveyDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexSurveyDetailsPresenterFactory :
    (BindingKodein, Pair<TelmedexContentContract.TelmedexSurveyDetailsView, Fragment>) -> TelmedexSurveyDetailsPresenter {
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexContentContract.TelmedexSurveyDetailsView, Fragment>
    ): TelmedexSurveyDetailsPresenter {
        val view = dependency.first
        val model: TelmedexContentContract.TelmedexSurveyDetailsViewModel = kodein.with(dependency.second).instance()
        val router: Architecture.Router = kodein.instance()
        // Unlike the message presenters, this one also receives a Navigator typed on
        // NavigationScreen. Its constructor also takes analytics before the UI event handler.
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> = kodein.instance()
        val analytics: ClmAnalytics = kodein.instance()
        val uiEventHandler: Architecture.UiEventHandler =
            kodein.with(dependency.first as Architecture.CustomView).instance()
        return TelmedexSurveyDetailsPresenter(view, router, navigator, model, analytics, uiEventHandler)
    }
}
