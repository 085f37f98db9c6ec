/*
 * Runs the points-transfer screen by passing view events to the view model and turning each new
 * view state into either a render or a navigation. The transfer tap, card-number edits and points
 * edits are subscribed once at construction. A transfer tap validates the form before showing the
 * confirmation dialog, and confirming that dialog calls transferPoints. Once a state arrives with
 * caseSent set, the router moves on with that state's points and transaction id. A screen view is
 * logged to analytics on ON_START.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexTransferPointsPresenter(
    val view: TelmedexTransferPointsContract.TelmedexTransferPointsView,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: TelmedexTransferPointsContract.TelmedexTransferPointsViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
) : BasePresenter<TelmedexTransferPointsContract.TelmedexTransferPointsViewState, TelmedexTransferPointsContract.TelmedexTransferPointsViewModel>(
    viewModel,
    uiEventHandler,
), TelmedexTransferPointsContract.TelmedexTransferPointsPresenter
{
    init {
        // The subscriptions are made in init, so the view's streams must already exist when the
        // presenter is built; each one is collected in disposables.
        view.transferPressed().subscribe { transferClick() }.addTo(disposables)
        view.cardNumberChanged().subscribe { viewModel.cardNumberChanged(it) }.addTo(disposables)
        view.pointsChanged().subscribe { viewModel.pointsChanged(it) }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.TRANSFER_POINTS.first, TelmedexGoogleAnalyticsClassName.TRANSFER_POINTS.second)
    }

    override fun onViewStateChanged(state: TelmedexTransferPointsContract.TelmedexTransferPointsViewState) {
        // A state with caseSent set is never rendered; it only navigates, carrying points and
        // transactionId in the route.
        if (state.caseSent) router.nextScreen(
            TelmedexTransferPointsRoute(
                TelmedexTransferPoints(
                    state.points, state.transactionId
                )
            )
        )
        else view.render(state)
    }

    private fun transferClick() {
        view.requestToolbarFocus()
        // The checks short-circuit from left to right: a card number with only 12 digits fails
        // here, so isPointsValueValid is never called and the form is invalidated.
        if (viewModel.allFieldsFilled() && validateCardNumber(viewModel.state.cardNumber) && viewModel.isPointsValueValid()) {
            view.showDialog(viewModel.state.cardNumber, viewModel.state.points)
        } else {
            view.invalidateForm()
        }
    }

    // Runs when the user confirms the dialog that transferClick shows after validating the form;
    // it calls the view model with no validation of its own.
    override fun transferPoints() {
        viewModel.transferPoints()
    }

    override fun showConfirmDialog(dialog: TelmedexDialog) {
        navigator.showCLMDialog(dialog)
    }

    // An empty card number passes; otherwise at least 13 digits are required.
    override fun validateCardNumber(cardNumber: String): Boolean {
        // Only digit characters are counted, so separators are ignored: "1234 5678 9012 3" holds
        // 13 digits and passes.
        return cardNumber.isEmpty() || cardNumber.count { it.isDigit() } >= 13
    }

    override fun sendAnalyticsCardScanner() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.LOYALTY_CARDS_SCANNER.first, TelmedexGoogleAnalyticsClassName.LOYALTY_CARDS_SCANNER.second)
    }
}
