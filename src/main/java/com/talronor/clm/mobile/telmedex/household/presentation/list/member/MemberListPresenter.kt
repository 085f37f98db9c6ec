/*
 * Drives the household member list screen. Each new view-model state is passed on to the view for
 * rendering. Clicks are logged to analytics and then routed to the add-member, member-detail or
 * manage-family screens, or open a dialog through the navigator. The presenter hands itself to the
 * member options bottom sheet, so choices made there come back into its own make-head and remove
 * handlers. Whether an invite may start depends on the free household slots in the current
 * view-model state.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.member

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.list.member.dialog.MemberBottomSheetDialogFragment
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class MemberListPresenter(val view: HouseholdContract.MemberListView,
                          val router: Architecture.Router,
                          viewModel: HouseholdContract.MemberListViewModel,
                          uiEventHandler: Architecture.UiEventHandler,
                          private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
                          private val analytics: ClmAnalytics) : BasePresenter<HouseholdContract.MemberListViewState, HouseholdContract.MemberListViewModel>(viewModel, uiEventHandler), HouseholdContract.MemberListPresenter, MemberBottomSheetDialogFragment.MemberOptionsListener {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Paired with the hide event logged on every ON_STOP.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName)
    }

    /**
     * Passes each state to the view unchanged; the presenter keeps no copy of it.
     */
    override fun onViewStateChanged(state: HouseholdContract.MemberListViewState) {
        view.render(state)
    }

    override fun onStartHouseholdClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName}.startFamilyButton")

        // Passes false so this click is logged only once, as the start-family button, and not also
        // as an invite click.
        onInviteMemberPressed(false)
    }

    override fun onInviteMemberPressed(withAnalytics: Boolean) {
        if (withAnalytics) {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName}.inviteMemberButton")
        }

        // Only a positive count opens the add-member route. For example, max size 4 with 2
        // customers and 1 sent invitation gives 1 free slot, which proceeds. 4 − 2 − 2 gives 0,
        // and an over-full count gives a negative number; both show the error dialog.
        if (freeSlots() > 0) {
            router.nextScreen(HouseholdContract.FamilyRoute.MemberRoute)
        } else {
            // The confirm callback is an empty lambda, so confirming runs no extra action.
            navigator.showCLMDialog(TelmedexDialog.getInstance(
                    view.getContext().getString(R.string.labels_household_invate_member_error_title),
                    view.getContext().getString(R.string.labels_household_invate_member_error_description),
                    {},
                    view.getContext().getString(R.string.labels_household_invate_member_error_confirmationButton)
            ))
        }
    }

    // Household capacity left after current members and sent invitations
    private fun freeSlots(): Long {
        viewModel.state.run {
            // A null account gives 0 slots, so invites are refused until an account is present in
            // the state.
            return account?.run {
                (maxHouseholdSize - customers.size - listSent.size).toLong()
            } ?: 0
        }
    }

    /**
     * Hands this presenter to the sheet as its MemberOptionsListener, so the sheet's actions call
     * onMakeAheadOfFamilyClicked or onRemoveFromFamilyClicked with the same id.
     */
    override fun showOptionsMenu(id: Long, isChild: Boolean) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName}.showMemberOptionsButton")

        navigator.showCLMDialog(
                MemberBottomSheetDialogFragment.getInstance(this, id, isChild)
        )
    }

    override fun navigateToDetails(id: Long) {
        router.nextScreen(HouseholdContract.FamilyRoute.AccountDetailRoute(id))
    }

    override fun onMakeAheadOfFamilyClicked(id: Long) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName}.${TelmedexAnalyticsItemId.BottomFamilyMemberDialog::class.simpleName}.makeAHeadOfFamilyButton")

        // Head nomination and removal share RemoveMemberRoute; only the dialog mode in the
        // transfer object sets which action it performs.
        router.nextScreen(HouseholdContract.FamilyRoute.RemoveMemberRoute(HouseholdContract.ManageFamilyDialogDataTransfer(
                id,
                HouseholdContract.ManageFamilyDialogMode.NOMINATE_AS_HEAD
        )))
    }

    override fun onRemoveFromFamilyClicked(id: Long) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName}.${TelmedexAnalyticsItemId.BottomFamilyMemberDialog::class.simpleName}.removeFromFamilyButton")

        router.nextScreen(HouseholdContract.FamilyRoute.RemoveMemberRoute(HouseholdContract.ManageFamilyDialogDataTransfer(
                id,
                HouseholdContract.ManageFamilyDialogMode.REMOVE
        )))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Uses the same screen name as onStart, so each show event has a matching hide.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FamilyMemberListScreen::class.simpleName)
    }
}
