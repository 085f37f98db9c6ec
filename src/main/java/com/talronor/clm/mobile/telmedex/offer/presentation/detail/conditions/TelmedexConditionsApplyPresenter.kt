/*
 * Connects the conditions-apply screen to its view model. Each state the base presenter delivers
 * goes straight to the view for rendering. Lifecycle start and stop events become paired show and
 * hide analytics events. Both events carry the view model's applied conditions text, the same
 * screen identifier and the same content type, so they can be matched.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.conditions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexConditionsApplyPresenter(val router: Architecture.Router,
                               val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
                               val view: TelmedexOffersContract.TelmedexConditionsApplyView,
                               viewModel: TelmedexOffersContract.TelmedexConditionsApplyViewModel,
                               private val analytics: ClmAnalytics,
                               uiEventHandler: Architecture.UiEventHandler,
                               val uiEventResolver: Architecture.UiEventResolver)
    : BasePresenter<TelmedexOffersContract.TelmedexConditionsApplyViewState, TelmedexOffersContract.TelmedexConditionsApplyViewModel>(viewModel, uiEventHandler),
      TelmedexOffersContract.TelmedexConditionsApplyPresenter {

    /**
     * Reached through the lifecycle annotation rather than direct calls, so it fires only while
     * the presenter is registered as a lifecycle observer.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Uses the same three arguments as onStop so that each show event lines up with its hide
        // event.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.ConditionsApplyScreen::class.simpleName, viewModel.appliedConditions, ClmAnalytics.ClmAnalyticsContentType.CONDITIONS_APPLY)
    }

    /**
     * The base presenter calls this on every state change, and rendering is left entirely to the
     * view.
     */
    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexConditionsApplyViewState) {
        view.render(state)
    }

    /**
     * Pairs with onStart to log the screen as hidden; this runs on each stop.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.ConditionsApplyScreen::class.simpleName, viewModel.appliedConditions, ClmAnalytics.ClmAnalyticsContentType.CONDITIONS_APPLY)
    }
}
