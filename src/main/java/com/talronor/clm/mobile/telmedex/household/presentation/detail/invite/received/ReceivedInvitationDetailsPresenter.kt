/*
 * Drives the received-invitation details screen by connecting its view, view model, router and
 * analytics. Construction subscribes to the view's reject and accept click streams; each click
 * logs a button event, then asks the view model to reject or accept. Every new state is passed
 * straight to the view for rendering. A reject or accept success result sends the router back one
 * screen. Screen show and hide events are logged on start and stop, keyed by the view model's id.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.received

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class ReceivedInvitationDetailsPresenter (
        val view: HouseholdContract.ReceivedInvitationDetailsView,
        val router: Architecture.Router,
        viewModel: HouseholdContract.ReceivedInvitationDetailsViewModel,
        uiEventHandler: Architecture.UiEventHandler,
        private val analytics: ClmAnalytics
): BasePresenter<HouseholdContract.ReceivedInvitationDetailsState, HouseholdContract.ReceivedInvitationDetailsViewModel>(
        viewModel,
        uiEventHandler
), HouseholdContract.ReceivedInvitationDetailsPresenter {

    /**
     * Both streams are requested during construction, so the view's buttons must already be
     * findable when this presenter is built. Each subscription goes into the inherited disposables
     * so the base presenter can release it.
     */
    init {
        view.rejectButtonPressed()
                .subscribe {
                    // The item id is the nested class's simple name plus a suffix, giving
                    // "ReceivedInvitationDetailsScreen.rejectInvitationButton". The click is
                    // logged before the view model is asked to act.
                    analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.ReceivedInvitationDetailsScreen::class.simpleName}.rejectInvitationButton")
                    viewModel.rejectReceived()
                }.addTo(disposables)

        view.acceptButtonPressed()
                .subscribe {
                    analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.ReceivedInvitationDetailsScreen::class.simpleName}.acceptInvitationButton")
                    viewModel.acceptReceived()
                }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // This shares its item id, content and content type with onStop, so each show event has a
        // matching hide event for the same invitation id.
        analytics.logScreenShowEvent(
                itemId = TelmedexAnalyticsItemId.ReceivedInvitationDetailsScreen::class.simpleName,
                content = viewModel.id.toString(),
                contentType = ClmAnalytics.ClmAnalyticsContentType.FAMILY)
    }

    override fun onViewStateChanged(state: HouseholdContract.ReceivedInvitationDetailsState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only these two results leave the screen; every other success result keeps the base
        // presenter's handling.
        when (successResult) {
            is HouseholdContract.RejectInvitationDetailsSuccessResult,
            is HouseholdContract.AcceptInvitationDetailsSuccessResult -> {
                router.previousScreen()
            }
            else -> {
                super.handleSuccessEvent(successResult)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(
                itemId = TelmedexAnalyticsItemId.ReceivedInvitationDetailsScreen::class.simpleName,
                content = viewModel.id.toString(),
                contentType = ClmAnalytics.ClmAnalyticsContentType.FAMILY)
    }
}
