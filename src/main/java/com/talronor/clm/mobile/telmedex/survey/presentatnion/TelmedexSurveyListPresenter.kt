/*
 * Drives the survey list screen. Each state given to onViewStateChanged goes straight to the
 * view's render. A tapped survey becomes a route to the details screen that carries only its code.
 * Screen show and hide analytics are logged from lifecycle callbacks.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexSurveyListPresenter(
        private val view: TelmedexContentContract.TelmedexSurveyListView,
        private val router: Architecture.Router,
        private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        viewModel: TelmedexContentContract.TelmedexSurveyListViewModel,
        val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexContentContract.TelmedexSurveyListViewState, TelmedexContentContract.TelmedexSurveyListViewModel>(viewModel, uiEventHandler), TelmedexContentContract.TelmedexSurveyListPresenter {

    /**
     * These annotated methods run only when the presenter is added as an observer of a Lifecycle;
     * show and hide both use SurveysScreen's simple class name, so they pair up.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SurveysScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexContentContract.TelmedexSurveyListViewState) {
        view.render(state)
    }

    /**
     * The route carries only the survey code, so the details screen gets the code and not this
     * survey object.
     */
    override fun onSurveyClick(surveyDetails: TelmedexSurveyDataContract.TelmedexSurvey) {
        router.nextScreen(TelmedexContentContract.TelmedexSurveyRoutes.TelmedexSurveyDetailsRoute(surveyDetails.code))
    }

    /**
     * Logged on ON_STOP under the same name as the show event in onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SurveysScreen::class.simpleName)
    }
}
