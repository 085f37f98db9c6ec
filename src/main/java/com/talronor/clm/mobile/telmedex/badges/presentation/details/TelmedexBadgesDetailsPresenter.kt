/*
 * Connects the badge details view to its view model. The base presenter is built with the view
 * model and the UI event handler, and each state passed to onViewStateChanged goes unchanged to
 * the view's render. Separately, a badge details page view is sent to analytics on each start of
 * the lifecycle being observed.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexBadgesDetailsPresenter(val view: TelmedexBadgesContract.TelmedexBadgesDetailsView,
                                    private val router: Architecture.Router,
                                    viewModel: TelmedexBadgesContract.TelmedexBadgesDetailsViewModel,
                                    private val analytics: ClmAnalytics,
                                    uiEventHandler: Architecture.UiEventHandler) :
        BasePresenter<TelmedexBadgesContract.TelmedexBadgesViewState,
                TelmedexBadgesContract.TelmedexBadgesDetailsViewModel>(viewModel, uiEventHandler),
        TelmedexBadgesContract.TelmedexBadgesDetailsPresenter{

    /**
     * Runs on every ON_START of the lifecycle observing this presenter, so coming back to the
     * screen logs another view, not only the first visit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // BADGE_DETAILS is a pair, and its first and second values become the two arguments of
        // logView.
        analytics.logView(TelmedexGoogleAnalyticsClassName.BADGE_DETAILS.first,
                TelmedexGoogleAnalyticsClassName.BADGE_DETAILS.second)
    }

    /**
     * The whole state object is forwarded without filtering, and the view decides from it what to
     * show.
     */
    override fun onViewStateChanged(state: TelmedexBadgesContract.TelmedexBadgesViewState) {
        view.render(state)
    }
}
