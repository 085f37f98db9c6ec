/*
 * Presents the household invitation list: it renders each view state it is handed, logs screen
 * show, hide and button-click events to analytics, and turns user actions into routes, dialogs or
 * view-model calls. Sent and received invitations open bottom sheets that get this presenter as
 * their listener. Remove, accept and reject handlers take an invitation id and forward it to the
 * view model. Inviting a new member depends on a free-slot count computed from the current
 * view-model state.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.invite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.list.invite.dialog.ReceivedInvitationBottomSheetDialogFragment
import com.talronor.clm.mobile.telmedex.household.presentation.list.invite.dialog.ReceivedInvitationBottomSheetDialogFragment.OnReceivedInvitationListener
import com.talronor.clm.mobile.telmedex.household.presentation.list.invite.dialog.SentInvitationBottomSheetDialogFragment
import com.talronor.clm.mobile.telmedex.household.presentation.list.invite.dialog.SentInvitationBottomSheetDialogFragment.OnSentInvitationListener
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.BottomFamilyReceivedInvitationDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.BottomFamilySentInvitationDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.FamilyInviteMemberListScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

/**
 * Implements both invitation-sheet listener interfaces so it can hand itself to those sheets; the
 * view model and UI event handler go only to BasePresenter.
 */
class InviteListMemberPresenter(
    val view: HouseholdContract.InviteListMemberView,
    val router: Architecture.Router,
    viewModel: HouseholdContract.InviteListMemberViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val navigator: Architecture.Navigator<NavigationScreen>,
    private val analytics: ClmAnalytics
) : BasePresenter<HouseholdContract.InviteListViewState, HouseholdContract.InviteListMemberViewModel>(viewModel, uiEventHandler),
    HouseholdContract.InviteListMemberPresenter,
    OnSentInvitationListener,
    OnReceivedInvitationListener {

    /**
     * Fires on every start; the matching hide event is logged on every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(FamilyInviteMemberListScreen::class.simpleName)
    }

    /**
     * Rendering is handed whole to the view, with no filtering of the state here.
     */
    override fun onViewStateChanged(state: HouseholdContract.InviteListViewState) {
        view.render(state)
    }

    override fun invitateMember() {
        // The event name is the screen class's simple name plus ".inviteButton", giving
        // "FamilyInviteMemberListScreen.inviteButton"; the other click events follow the same
        // dotted pattern, adding the sheet class name for sheet actions.
        analytics.logButtonClickEvent("${FamilyInviteMemberListScreen::class.simpleName}.inviteButton")
        // Only a strictly positive count opens the member route, so a count of zero or below leads
        // to the error dialog.
        if (freeSlots() > 0)
            router.nextScreen(HouseholdContract.FamilyRoute.MemberRoute)
        // No free slots left: inform the user with an error dialog
        else navigator.showCLMDialog(TelmedexDialog.getInstance(
            view.getContext().getString(R.string.labels_household_invate_member_error_title),
            view.getContext().getString(R.string.labels_household_invate_member_error_description),
            {},
            view.getContext().getString(R.string.labels_household_invate_member_error_confirmationButton)
        ))
    }

    /**
     * Capacity left for new invitations is the account's maximum household size minus the current
     * customers minus the sent invitations. For example, a maximum of 5 with 2 customers and 1
     * sent invitation gives 2.
     */
    private fun freeSlots(): Long {
        val state = viewModel.state
        // With no account the count is 0, so inviting always ends in the error dialog.
        val account = state.account ?: return 0L
        val maxHouseholdSize = account.maxHouseholdSize
        val invitationsSent = state.customers.size
        val listSize = state.listSent.size

        return maxHouseholdSize - invitationsSent - listSize
    }

    override fun showSentBottomMenu(id: Long) {
        analytics.logButtonClickEvent("${FamilyInviteMemberListScreen::class.simpleName}.showOpenSentOptionsButton")
        // The sheet is created with this presenter and the invitation id, which is the id the
        // remove handler later hands to the view model.
        navigator.showCLMDialog(SentInvitationBottomSheetDialogFragment.getInstance(this, id))
    }

    override fun onRemoveInvitationClicked(id: Long) {
        analytics.logButtonClickEvent("${FamilyInviteMemberListScreen::class.simpleName}.${BottomFamilySentInvitationDialog::class.simpleName}.removeInvitationButton")
        viewModel.removeSent(id)
    }

    override fun showReceivedBottomMenu(id: Long) {
        analytics.logButtonClickEvent("${FamilyInviteMemberListScreen::class.simpleName}.showOpenReceivedOptionsButton")
        // Built the same way as the sent sheet, but the accept and reject handlers are the ones
        // that take its id.
        navigator.showCLMDialog(ReceivedInvitationBottomSheetDialogFragment.getInstance(this, id))
    }

    override fun onAcceptInvitationClicked(id: Long) {
        analytics.logButtonClickEvent("${FamilyInviteMemberListScreen::class.simpleName}.${BottomFamilyReceivedInvitationDialog::class.simpleName}.acceptInvitationButton")
        viewModel.acceptReceived(id)
    }

    override fun onRejectInvitationClicked(id: Long) {
        analytics.logButtonClickEvent("${FamilyInviteMemberListScreen::class.simpleName}.${BottomFamilyReceivedInvitationDialog::class.simpleName}.rejectInvitationButton")
        viewModel.rejectReceived(id)
    }

    override fun showReceivedInvitationDetails(id: Long) {
        // Details routes carry the invitation id inside the route object, unlike the invite route,
        // which carries no data.
        router.nextScreen(HouseholdContract.FamilyRoute.ReceivedInvitationDetailsRoute(id))
    }

    override fun showSentInvitationDetails(id: Long) {
        router.nextScreen(HouseholdContract.FamilyRoute.SentInvitationDetailsRoute(id))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Paired with onStart, so each visible period yields one show event and one hide event.
        analytics.logScreenHideEvent(FamilyInviteMemberListScreen::class.simpleName)
    }

}
