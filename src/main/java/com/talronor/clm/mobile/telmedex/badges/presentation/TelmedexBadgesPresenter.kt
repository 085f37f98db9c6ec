/*
 * Presents the badges screen: it turns the view's filter-button clicks into navigation to the
 * filter route, logs an analytics view for the selected tab and hands filter removals to the view
 * model. It keeps that click subscription in the disposables it inherits from BasePresenter. Every
 * state the base presenter reports is passed straight to the view's render.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexBadgesPresenter(
    val view: TelmedexBadgesContract.TelmedexBadgesView,
    private val analytics: ClmAnalytics,
    viewModel: TelmedexBadgesContract.TelmedexBadgesViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexBadgesContract.TelmedexBadgesViewState, TelmedexBadgesContract.TelmedexBadgesViewModel>(viewModel, uiEventHandler),
    TelmedexBadgesContract.TelmedexBadgesPresenter {

    init {
        // Subscribes once, while the presenter is being built, so the view must already be able to
        // find its filter image at that point.
        view.filterPressed().subscribe { goToFilter() }.addTo(this.disposables)
    }

    override fun sendAnalytics(position: Int) {
        // Positions 0, 1 and 2 are the All, Achieved and Available tabs in the order the screen
        // builds them. Any other position logs nothing.
        when (position) {
            0 -> analytics.logView(
                TelmedexGoogleAnalyticsClassName.BADGES_TAB_ALL.first,
                TelmedexGoogleAnalyticsClassName.BADGES_TAB_ALL.second
            )
            1 -> analytics.logView(
                TelmedexGoogleAnalyticsClassName.BADGES_TAB_ACHIEVED.first,
                TelmedexGoogleAnalyticsClassName.BADGES_TAB_ACHIEVED.second
            )
            2 -> analytics.logView(
                TelmedexGoogleAnalyticsClassName.BADGES_TAB_AVAILABLE.first,
                TelmedexGoogleAnalyticsClassName.BADGES_TAB_AVAILABLE.second
            )
        }
    }

    override fun removeFilter(label: String) {
        // The filter is removed by its label, not by its numeric id.
        viewModel.removeFilter(label)
    }

    override fun goToFilter() {
        router.nextScreen(TelmedexBadgesContract.TelmedexBadgesRoutes.TelmedexBadgeFilterRoutes)
    }

    override fun onViewStateChanged(state: TelmedexBadgesContract.TelmedexBadgesViewState) {
        // Every state change repaints the whole filter list; the view keeps nothing between calls.
        view.render(state)
    }
}
