/*
 * Presenter for the web component screen: it logs a screen view for the current route on start,
 * and it forwards retry taps to the view model. Each new view state is handed straight to the
 * screen's render. Retries do not touch the view directly. A refetched URL reaches the screen only
 * through a later onViewStateChanged call.
 */
package com.talronor.clm.mobile.telmedex.web_component

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexWebComponentPresenter constructor(private val view: TelmedexWebComponentContract.TelmedexWebComponentScreen, viewModel: TelmedexWebComponentContract.TelmedexWebComponentViewModel, private val router: Architecture.Router, private val analytics: ClmAnalytics, uiEventHandler: Architecture.UiEventHandler) : BasePresenter<TelmedexWebComponentContract.TelmedexWebComponentViewState, TelmedexWebComponentContract.TelmedexWebComponentViewModel>(viewModel, uiEventHandler), TelmedexWebComponentContract.TelmedexWebComponentPresenter {
    /**
     * Asks the view model to fetch the terms URL again. The screen wires this to its retry button
     * when the terms URL in the state is empty.
     */
    override fun retryUpdateTermsUrl() {
        viewModel.getTermsUrl()
    }

    override fun retryUpdatePrivacyPolicyUrl() {
        viewModel.getPrivacyPolicyUrl()
    }

    /**
     * When a lifecycle observes this presenter, it runs on every ON_START, so returning to the
     * screen logs the view again. The route comes from the view model. Routes without a case, if
     * any exist, log nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        when (viewModel.getRoute()) {
            TelmedexWebComponentContract.WebComponentRoutes.TERMS -> analytics.logView(TelmedexGoogleAnalyticsClassName.TERMS_AND_CONDITIONS.first, TelmedexGoogleAnalyticsClassName.TERMS_AND_CONDITIONS.second)
            TelmedexWebComponentContract.WebComponentRoutes.POLICY -> analytics.logView(TelmedexGoogleAnalyticsClassName.PRIVACY_POLICY.first, TelmedexGoogleAnalyticsClassName.PRIVACY_POLICY.second)
            TelmedexWebComponentContract.WebComponentRoutes.TERMS_B2C -> analytics.logView(TelmedexGoogleAnalyticsClassName.TERMS_AND_CONDITIONS_B2C.first, TelmedexGoogleAnalyticsClassName.TERMS_AND_CONDITIONS_B2C.second)
            TelmedexWebComponentContract.WebComponentRoutes.TERMS_B2B -> analytics.logView(TelmedexGoogleAnalyticsClassName.TERMS_AND_CONDITIONS_B2B.first, TelmedexGoogleAnalyticsClassName.TERMS_AND_CONDITIONS_B2B.second)
            else -> {}
        }
    }
    /**
     * The screen decides from this state and its own route what to show.
     */
    override fun onViewStateChanged(state: TelmedexWebComponentContract.TelmedexWebComponentViewState) {
        view.render(state)
    }
}
