/*
 * Presents the Responsys screen: it renders each view state it receives and logs show and hide
 * analytics on lifecycle start and stop. A Responsys success result becomes navigation to its web
 * link, and any other success result goes to the base presenter's default handling.
 */
package com.talronor.clm.mobile.telmedex.responsys.presentation

import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobile.telmedex.uri.route.DefaultUriRouteStrategy
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

class ResponsysPresenterImpl(
        private val view: ResponsysContract.ResponsysView,
        viewModel: ResponsysContract.ResponsysViewModel,
        uiEventHandler: Architecture.UiEventHandler,
        val analytics: ClmAnalytics,
        val uriNavigator: UriContract.UriNavigator
) :  BasePresenter<ResponsysContract.ResponsysViewState, ResponsysContract.ResponsysViewModel>(viewModel, uiEventHandler),
        ResponsysContract.ResponsysPresenter{

    /**
     * The show event is logged on every start, and the hide event on every stop. Both use the
     * simple class name of ResponsysScreen as the screen id.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.ResponsysScreen::class.simpleName)
    }

    /**
     * Passes every state straight to the view without filtering; ResponsysScreen only uses it to
     * toggle its progress indicator.
     */
    override fun onViewStateChanged(state: ResponsysContract.ResponsysViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // The view model posts ResposysSuccessResult when the link request succeeds; its link
        // string is parsed into a Uri and routed through DefaultUriRouteStrategy.
        when (successResult) {
            is ResponsysContract.ResposysSuccessResult -> uriNavigator.handleRoute(DefaultUriRouteStrategy(Uri.parse(successResult.webLink)))
            else -> super.handleSuccessEvent(successResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the same screen id as onStart, so every stop logs a hide event for the screen that
        // logged a show event.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.ResponsysScreen::class.simpleName)
    }
}
