/*
 * Presents the sent-invitation details screen by passing each new state straight to the view's
 * render and logging screen show and hide analytics events around the lifecycle's start and stop.
 * Both analytics events carry the same screen name, the view model's id and the family content
 * type, so each show can be matched with its hide.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.sent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class SentInvitationDetailsPresenter(
    val view: HouseholdContract.SentInvitationDetailsView,
    val router: Architecture.Router,
    viewModel: HouseholdContract.SentInvitationDetailsViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics : ClmAnalytics
) : BasePresenter<HouseholdContract.SentInvitationDetailsState, HouseholdContract.SentInvitationDetailsViewModel>(viewModel, uiEventHandler), HouseholdContract.SentInvitationDetailsPresenter {

    /**
     * Logged each time the lifecycle starts, so returning to the screen counts as a new show,
     * while the matching hide is logged each time it stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SentInvitationDetailsScreen::class.simpleName, viewModel.id.toString(), ClmAnalytics.ClmAnalyticsContentType.FAMILY)
    }

    /**
     * Forwards every state to the view unchanged, with no filtering or diffing, so the view always
     * redraws from the complete state.
     */
    override fun onViewStateChanged(state: HouseholdContract.SentInvitationDetailsState) {
        view.render(state)
    }

    /**
     * Mirrors onStart with the identical screen name, id and content type, so a start followed by
     * a stop yields one matched show/hide pair.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SentInvitationDetailsScreen::class.simpleName, viewModel.id.toString(), ClmAnalytics.ClmAnalyticsContentType.FAMILY)
    }
}
