/*
 * Connects the card details screen to its view model and router. The constructor subscribes to the
 * view's delete and edit events. Edit routes to the card edit screen, and delete asks for
 * confirmation in a dialog before anything is removed. Each state change either renders the view
 * or, once cardDeleted is set, goes back a screen.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.card_details

import android.app.AlertDialog

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexCardDetailsRoutes.TelmedexCardEditRoute
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexCardDetailsView
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexCardDetailsViewModel
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexCardDetailsViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexCardDetailsPresenter(val view: TelmedexCardDetailsView,
                                   val router: Architecture.Router,
                                   viewModel: TelmedexCardDetailsViewModel,
                                   private val analytics: ClmAnalytics,
                                   uiEventResolver: Architecture.UiEventHandler)
    : BasePresenter<TelmedexCardDetailsViewState, TelmedexCardDetailsViewModel>(viewModel, uiEventResolver), TelmedexWalletContract.TelmedexCardDetailsPresenter{

    init {
        // Both subscriptions go into disposables, so they are disposed along with the presenter's
        // other subscriptions.
        view.onDeletePressed().subscribe { onDeleteClick() }.addTo(disposables)
        view.onEditPressed().subscribe { goToEditCard() }.addTo(disposables)
    }

    override fun goToEditCard() {
        // Requires state.card to be set; a null card throws here.
        router.nextScreen(TelmedexCardEditRoute(viewModel.state.card!!.id))
    }

    override fun onDeleteClick() {
        showDeleteDialog()
    }

    private fun deleteCard(){
        // Navigates back right after requesting the delete, without waiting for it to finish.
        viewModel.deleteCard()
        router.previousScreen()
    }

    override fun onViewStateChanged(state: TelmedexCardDetailsViewState) {
        super.onViewStateChanged(state)
        // A state with cardDeleted set is never rendered; the view only receives states where it
        // is false.
        if(state.cardDeleted) router.previousScreen()
        else view.render(state)
    }

    private fun showDeleteDialog(){
        AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle)
                .setTitle(R.string.card_details_dialog_title)
                .setMessage(R.string.card_details_dialog_description)
                .setNegativeButton(R.string.card_details_dialog_nagative_label) { _, _ ->  }
                .setPositiveButton(R.string.card_details_dialog_positive_label) { _, _ -> deleteCard() }
                .show()
    }
}
