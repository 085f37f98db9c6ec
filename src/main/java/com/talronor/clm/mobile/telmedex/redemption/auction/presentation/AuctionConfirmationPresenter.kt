/*
 * Drives the bid confirmation: confirm asks the view model to send the bid, and every new state is
 * rendered and then checked for an outcome. An outcome is shown as a dialog; success routes on
 * from its OK button, while an error dialog only closes. Errors reported to handleErrorEvent are
 * first stored in the state, so every dialog is raised from onViewStateChanged.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionConfirmationViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult

class AuctionConfirmationPresenter(
    val view: AuctionContract.AuctionConfirmationView,
    viewModel: AuctionContract.AuctionConfirmationViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>
) : BasePresenter<AuctionConfirmationViewState, AuctionContract.AuctionConfirmationViewModel>(viewModel, uiEventHandler),
    AuctionContract.AuctionConfirmationPresenter {

    /**
     * A placed bid is told once, then the flow leaves for the rewards; a refused one is told and
     * the user may try again.
     */
    override fun onViewStateChanged(state: AuctionConfirmationViewState) {
        view.render(state)
        // bidSuccess is null before any attempt, true after makeBid succeeds and false after
        // showErrorDialog.
        when (state.bidSuccess) {
            true -> navigator.showCLMDialog(
                TelmedexDialog.getInstance(
                    view.getContext().getString(R.string.labels_cma_auction_confirmation_success_title),
                    view.getContext().getString(R.string.labels_cma_auction_confirmation_success_message, state.price),
                    positiveListener = { router.nextScreen() },
                    positiveLabel = view.getContext().getString(R.string.dialog_ok)
                )
            )
            // A false outcome with a null error shows no dialog.
            false -> state.error?.let {
                navigator.showCLMDialog(
                    TelmedexDialog.getInstance(
                        view.getContext().getString(R.string.labels_core_error),
                        it,
                        positiveLabel = view.getContext().getString(R.string.dialog_ok)
                    )
                )
            }
            null -> {}
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // The cause message is used when present, otherwise the generic error text; it is put into
        // the state with bidSuccess false instead of being shown here.
        viewModel.showErrorDialog(errorResult.cause.message ?: view.getContext().getString(R.string.labels_core_error_message))
    }

    override fun onConfirmClicked() = viewModel.makeBid()

    override fun onExitClicked() = router.previousScreen()
}
