/*
 * Presents the edit-card screen: it turns view input into view model updates, checks and saves the
 * card, and renders state pushed back from the view model. The init block subscribes to the view's
 * field, save, discard and colour streams. The view model owns the card data, and the presenter
 * reads it through viewModel.state. A save first validates, then either saves directly or asks
 * before replacing an existing card. A saved state closes the screen, while any other state is
 * rendered. The scanner fills in the card number and barcode format from the last scan result.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.edit

import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.color_dialog.ColorBottomSheetDialog
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController
import io.reactivex.rxkotlin.addTo

class TelmedexEditCardDetailsPresenter(
    val view: TelmedexWalletContract.TelmedexEditCardDetailsView,
    private val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: TelmedexWalletContract.TelmedexEditCardDetailsViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    private val scannerPresenter: MediaContract.MlScannerPresenter
) : BasePresenter<TelmedexWalletContract.TelmedexEditCardDetailsViewState, TelmedexWalletContract.TelmedexEditCardDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexWalletContract.TelmedexEditCardDetailsPresenter {

    /**
     * Each subscription is added to disposables, so all of them share the presenter's lifetime.
     */
    init {
        view.cardNameChanged().subscribe { cardName ->
            if (cardName.isBlank()) {
                view.showEmptyCardNameError()
            } else {
                view.hideEmptyCardNameError()
            }
            // The name is forwarded even when blank, so the state that validate later reads
            // matches what was typed.
            viewModel.onCardNameChanged(cardName)
        }.addTo(disposables)
        view.cardNumberChanged().subscribe { number ->
            if (number.isBlank()) {
                view.showEmptyCardNumberError()
            } else {
                view.hideEmptyCardNumberError()
            }
            viewModel.onCardNumberChanged(number)
        }.addTo(disposables)

        view.onSavePressed().subscribe { onSaveClick() }.addTo(disposables)

        view.onDiscardChangesPressed().subscribe { onDiscardChangesClick() }.addTo(disposables)
        view.onCardColorPressed().subscribe { onCardColorClick() }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexWalletContract.TelmedexEditCardDetailsViewState) {
        // A saved card leaves the screen, and that state is never rendered.
        if (state.cardSaved) {
            router.previousScreen()
        } else {
            view.render(state)
        }
    }

    override fun onSaveClick() {
        // Validation runs first, so no save or replace prompt appears while a field is empty. The
        // outcome of saveCard or replaceCard comes back through onViewStateChanged.
        if (validate()) {
            if (viewModel.checkIfCardExist()) {
                showReplaceCardDialog()
            } else {
                viewModel.saveCard()
            }
        }
    }

    override fun onCardColorClick() {
        // The view model itself is passed to the dialog, so the chosen colour goes to it without
        // passing through this presenter.
        navigator.showCLMDialog(
            ColorBottomSheetDialog.getInstance(
                viewModel.state.selectedColor,
                viewModel
            ) as DialogFragment
        )
    }

    private fun replaceCard() {
        viewModel.replaceCard()
    }

    override fun onDiscardChangesClick() {
        router.previousScreen()
    }

    // Shows or hides the empty-field errors; valid only when both name and number are filled in.
    private fun validate(): Boolean {
        // The name check sets the starting result and the number check can only clear it. For
        // example, name "Gym" with an empty number gives true, then false.
        var valid = false
        if (!viewModel.state.card?.name.isNullOrEmpty()) {
            valid = true
            view.hideEmptyCardNameError()
        } else {
            view.showEmptyCardNameError()
            valid = false
        }
        if (viewModel.state.card?.number.isNullOrEmpty()) {
            view.showEmptyCardNumberError()
            valid = false
        } else {
            view.hideEmptyCardNumberError()
        }
        return valid
    }

    private fun showReplaceCardDialog() {
        // The negative button has no listener, so it only dismisses the dialog, and nothing is
        // replaced.
        AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle)
            .setTitle(R.string.edit_card_dialog_title)
            .setMessage(R.string.edit_card_dialog_description)
            .setNegativeButton(R.string.edit_card_dialog_nagative_label, null)
            .setPositiveButton(R.string.edit_card_dialog_positive_label) { _, _ ->
                replaceCard()
            }
            .show()
    }

    override fun startScanner() {
        scannerPresenter.startScannerActivity(object : MlScannerController.MlScannerListener {
            override fun onScan(result: ArrayList<ScanResult>) {
                // Only the last scan result is used. A missing code or format becomes an empty
                // string, and an empty result list changes nothing.
                result.lastOrNull()?.let {
                    view.setNewCardNumber(it.code ?: "")
                    viewModel.onBarcodeFormatChanged(it.formatName ?: "")
                }
            }

            override fun onError(errorMessage: String) {}
        })
    }

}
