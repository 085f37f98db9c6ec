/*
 * Kodein factory that assembles a survey list presenter from a view and fragment pair. The
 * fragment is passed as the argument for the list view model lookup and the view as the argument
 * for the UI event handler lookup. Router, navigator and analytics come from the container without
 * an argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.presentatnion.TelmedexSurveyListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexSurveyListPresenterBinding :
    (BindingKodein, Pair<TelmedexContentContract.TelmedexSurveyListView, Fragment>) -> TelmedexSurveyListPresenter {
    override fun invoke(
        bindingKodein: BindingKodein,
        dependency: Pair<TelmedexContentContract.TelmedexSurveyListView, Fragment>
    ): TelmedexSurveyListPresenter {
        // with(fragment) supplies the fragment as the factory argument that the list view model
        // binding takes.
        val viewModel = bindingKodein.with(dependency.second)
            .instance<TelmedexContentContract.TelmedexSurveyListViewModel>()
        val router = bindingKodein.instance<Architecture.Router>()
        val navigator = bindingKodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
        val clmAnalytics = bindingKodein.instance<ClmAnalytics>()
        // The cast throws ClassCastException unless the list view also implements CustomView.
        val uiEventHandler = bindingKodein.with(dependency.first as Architecture.CustomView)
            .instance<Architecture.UiEventHandler>()
        return TelmedexSurveyListPresenter(
            dependency.first,
            router,
            navigator,
            viewModel,
            clmAnalytics,
            uiEventHandler
        )
    }
}
