/*
 * Presenter for a household member's details screen that logs analytics, passes user actions to
 * the view model and navigates through the router. On start it logs a screen-show event, clears
 * the dependent predicate and fetches data, and on stop it logs the matching hide event. State
 * reaches the view through onViewStateChanged, which consumes the view model's stack of changes
 * one entry at a time.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.member

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class MemberDetailsPresenter(
    val view: HouseholdContract.MemberDetailsView,
    val router: Architecture.Router,
    viewModel: HouseholdContract.MemberDetailsViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics
) : BasePresenter<HouseholdContract.MemberDetailsViewState, HouseholdContract.MemberDetailsViewModel>(viewModel, uiEventHandler),
    HouseholdContract.MemberDetailsPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The simple name of the nested screen class serves as the event name here and as the
        // prefix of every button item id below.
        val eventName = TelmedexAnalyticsItemId.FamilyMemberDetailsScreen::class.simpleName
        val contentType = ClmAnalytics.ClmAnalyticsContentType.FAMILY

        // Paired with the hide event in onStop, which uses the same name, id and content type.
        analytics.logScreenShowEvent(eventName, viewModel.id.toString(), contentType)
        // Clearing here drops any predicate set by navigateToTransactions once this screen starts
        // again.
        viewModel.clearDependentPredicate()
        viewModel.fetchData()
    }

    override fun onViewStateChanged(state: HouseholdContract.MemberDetailsViewState) {
        // Each render is followed by one pop, so a state with no pending changes is skipped and is
        // not rendered twice.
        if (state.stackOfChanges.empty()) return
        view.render(state)
        viewModel.popFromStackOfChanges()
    }

    override fun onCloseClicked() {
        val itemId = TelmedexAnalyticsItemId.FamilyMemberDetailsScreen::class.simpleName + ".closeButton"

        analytics.logButtonClickEvent(itemId)

        router.previousScreen()
    }

    override fun sendHousehold(sendHouseholdParameter: HouseholdContract.SendHouseholdParameter?, isChecked: Boolean) {
        // A null parameter still gives an id, because Kotlin string concatenation writes null as
        // text, for example the screen name followed by ".null".
        val itemId = TelmedexAnalyticsItemId.FamilyMemberDetailsScreen::class.simpleName + "." + sendHouseholdParameter?.name
        val contentType = ClmAnalytics.ClmAnalyticsContentType.FAMILY

        analytics.logButtonClickEvent(itemId, isChecked.toString(), contentType)
        viewModel.sendHousehold(sendHouseholdParameter, isChecked)

    }

    override fun navigateToTransactions(id: Long) {
        // The predicate is prepared with the member id before routing, so the view model holds it
        // while the transactions route is shown.
        viewModel.prepareDependentPredicate(id)
        router.nextScreen(HouseholdContract.FamilyRoute.TransactionRoute(id))
    }

    override fun navigateToLeave(id: Long) {
        val itemId = TelmedexAnalyticsItemId.FamilyMemberDetailsScreen::class.simpleName + ".leaveButton"

        analytics.logButtonClickEvent(itemId)

        // The member id is wrapped with LEAVE mode, so the dialog knows which member and which
        // action it handles.
        router.nextScreen(
            HouseholdContract.FamilyRoute.LeaveRoute(
                HouseholdContract.ManageFamilyDialogDataTransfer(id, HouseholdContract.ManageFamilyDialogMode.LEAVE)
            )
        )
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        val eventName = TelmedexAnalyticsItemId.FamilyMemberDetailsScreen::class.simpleName
        val contentType = ClmAnalytics.ClmAnalyticsContentType.FAMILY
        analytics.logScreenHideEvent(eventName, viewModel.id.toString(), contentType)
    }
}
