/*
 * Connects an invite-member form to its view model. Each view input stream is subscribed once, at
 * construction, and forwarded to a view-model setter. State changes come back through
 * onViewStateChanged and are rendered. Success results decide navigation: an added invite returns
 * to the previous screen, a visibility check refreshes the buttons, and anything else goes to the
 * base class. Lifecycle callbacks log screen show and hide analytics.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class InviteMemberPresenter(val view: HouseholdContract.InviteMemberView, val router: Architecture.Router,
                            viewModel: HouseholdContract.InviteMemberViewModel, uiEventHandler: Architecture.UiEventHandler,
                            private val analytics: ClmAnalytics
): BasePresenter<HouseholdContract.InviteViewState, HouseholdContract.InviteMemberViewModel>(viewModel, uiEventHandler),
    HouseholdContract.InviteMemberPresenter {

    /**
     * Each subscription is added to the inherited disposables, so the view's streams must already
     * exist when the presenter is constructed.
     */
    init {
        view.isProgramMemberChanged().subscribe {
            // The toggle value is logged as its string, so true becomes "true", before the program
            // member section is shown or hidden.
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.InvitationMemberDetailsScreen::class.simpleName}.isProgramMemberButton", it.toString(), ClmAnalytics.ClmAnalyticsContentType.FAMILY)
            if(it) view.showProgramMemberView()
            else view.hideProgramMemberView()
        }.addTo(disposables)
        view.nameChanged().subscribe {  viewModel.setName(it) }.addTo(disposables)
        view.surnameChanged().subscribe { viewModel.setLastName(it) }.addTo(disposables)
        view.relationshipSelected().subscribe { viewModel.setRelationShip(it) }.addTo(disposables)
        // An empty email is passed as null, so clearing the field unsets the value instead of
        // storing "".
        view.emailChanged().subscribe { if(it.isEmpty()) viewModel.setEmail(null) else viewModel.setEmail(it) }.addTo(disposables)
        view.mobileNumberChanged().subscribe { viewModel.mobileNumberChanged(it) }.addTo(disposables)
        // The identifier uses the same empty-to-null mapping as the email.
        view.identifierChanged().subscribe { if(it.isEmpty()) viewModel.setIdentifier(null) else viewModel.setIdentifier(it)  }.addTo(disposables)
        view.sendPressed().subscribe {
            // The event key joins the screen class's simple name with a button suffix, the same
            // way as the toggle event above.
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.InvitationMemberDetailsScreen::class.simpleName}.sendButton")
            viewModel.sendInvite()
        }.addTo(disposables)
    }

    override fun onViewStateChanged(state: HouseholdContract.InviteViewState) {
        view.render(state)
    }

    /**
     * Result types not matched here fall through to the base presenter's handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        if(successResult is HouseholdContract.HouseholdAddInviteAndFetchedSentHouseholdResult){
            router.previousScreen()
        } else if(successResult is HouseholdContract.HouseholdCheckButtonVisibilityResult){
            view.checkButtonVisibility()
        } else {
            super.handleSuccessEvent(successResult)
        }
    }

    override fun onPrefixChanged() {
        // The prefix code is read from the view's spinner when it is needed, not stored in the
        // presenter.
        viewModel.prefixChanged(view.getPrefixSpinnerCode())
    }

    override fun getState(): HouseholdContract.InviteViewState {
        // State is read straight from the view model, and the presenter keeps no copy.
        return viewModel.state
    }

    /**
     * The method is private, but the lifecycle annotation still lets it receive ON_START,
     * mirroring the hide event logged in onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.InvitationMemberDetailsScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.InvitationMemberDetailsScreen::class.simpleName)
    }
}
