/*
 * Runs the dialog that lets a user leave a family, remove a member or nominate a head of family.
 * The constructor subscribes to the view's confirm-click stream, logs each click and calls the
 * view model action that matches `viewModel.transfer.mode`. New view states go straight to
 * `view.render`. Success and error results of the leave types close the dialog through the router,
 * and all other results go to `BasePresenter`. Lifecycle start and stop log screen show and hide
 * events, all under the `LeaveFamilyScreen` analytics name.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.leave

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class ManageFamilyDialogPresenter(
    val view: HouseholdContract.ManageFamilyDialogView,
    val router: Architecture.Router,
    viewModel: HouseholdContract.ManageFamilyDialogViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics
) : BasePresenter<HouseholdContract.ManageFamilyDialogViewState, HouseholdContract.ManageFamilyDialogViewModel>(
    viewModel, uiEventHandler
), HouseholdContract.ManageFamilyDialogPresenter {

    init {
        // The subscription is made during construction, so the view must already be able to return
        // its click stream; it is added to the inherited `disposables`.
        view.leaveFamily().subscribe {
            // The item id is the nested class's simple name plus a suffix, for example
            // `LeaveFamilyScreen.leaveFamilyButton`.
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LeaveFamilyScreen::class.simpleName + ".leaveFamilyButton")
            // The action performed depends on the mode the dialog was opened with
            when (viewModel.transfer.mode) {
                HouseholdContract.ManageFamilyDialogMode.LEAVE -> { viewModel.leaveFamily() }
                // Only REMOVE and NOMINATE_AS_HEAD pass `transfer.id`; in any other mode the click
                // is logged and nothing else happens.
                HouseholdContract.ManageFamilyDialogMode.REMOVE -> { viewModel.removeFromFamily(viewModel.transfer.id) }
                HouseholdContract.ManageFamilyDialogMode.NOMINATE_AS_HEAD -> { viewModel.nominateAsHeadOfFamily(viewModel.transfer.id) }
                else -> Unit
            }
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LeaveFamilyScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: HouseholdContract.ManageFamilyDialogViewState) {
        view.render(state)
    }

    override fun onCloseClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LeaveFamilyScreen::class.simpleName + ".closeButton")
        // Closing navigates back without calling the view model, so no household action runs.
        router.previousScreen()
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is HouseholdContract.HouseholdCustomerLeaveResult -> {
                // Only a completed leave-type result closes the dialog here; the base class does
                // not handle it.
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        when (errorResult) {
            is HouseholdContract.HouseholdCustomerLeaveResultError -> {
                // The dialog is closed before the base error handling runs, so the user is
                // returned to the previous screen and the error is still reported.
                router.previousScreen()
                super.handleErrorEvent(errorResult)
            }
            else -> super.handleErrorEvent(errorResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LeaveFamilyScreen::class.simpleName)
    }

}
