/*
 * Drives the add-card-details form. It subscribes to the view's text and button streams and copies
 * name and number edits into the view model. It either renders each new state or, once the card is
 * saved, goes back a screen. Pressing add validates both fields from the view model's state, then
 * asks before replacing an existing card or saves directly. It also opens a color picker and a
 * barcode scanner, whose last result fills in the card number and barcode format.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.add_card

import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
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
import java.util.ArrayList

class TelmedexAddCardDetailsPresenter(
    val view: TelmedexWalletContract.TelmedexAddCardDetailsView,
    private val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: TelmedexWalletContract.TelmedexAddCardDetailsViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    private val scannerPresenter: MediaContract.MlScannerPresenter
) : BasePresenter<TelmedexWalletContract.TelmedexAddCardDetailsViewState, TelmedexWalletContract.TelmedexAddCardDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexWalletContract.TelmedexAddCardDetailsPresenter {

    init {
        // The live check uses `isBlank`, so a name made only of spaces shows the error while
        // typing.
        view.cardNameChanged().subscribe {
            if (it.isBlank())
                view.showEmptyCardNameError()
            else view.hideEmptyCardNameError()
            // The text is forwarded even when blank, so the state always holds what was typed;
            // `validate` reads from that state.
            viewModel.onCardNameChanged(it)
        }.addTo(disposables)

        view.cardNumberChanged().subscribe {
            if (it.isBlank())
                view.showEmptyCardNumberError()
            else view.hideEmptyCardNumberError()
            viewModel.onCardNumberChanged(it)
        }.addTo(disposables)

        view.onAddCardPressed().subscribe {
            onAddCardClick()
        }.addTo(disposables)

        view.onCancelPressed().subscribe {
            onCancelClick()
        }.addTo(disposables)

        view.onCardColorPressed().subscribe {
            onCardColorClick()
        }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexWalletContract.TelmedexAddCardDetailsViewState) {
        // Once `cardSaved` is true, the view is no longer rendered and the router returns to the
        // previous screen.
        if (state.cardSaved) router.previousScreen()
        else view.render(state)
    }

    override fun onAddCardClick() {
        if(validate()){
            viewModel.run {
                // If a card already exists, nothing is saved yet; only the dialog's positive
                // button triggers `replaceCard`.
                if(checkIfCardExist())
                    showReplaceCardDialog()
                else saveCard()
            }
        }
    }

    private fun replaceCard(){
        viewModel.replaceCard()
    }

    override fun onCancelClick() {
        router.previousScreen()
    }

    override fun onCardColorClick() {
        // The dialog starts from the currently selected color and is given the view model itself.
        navigator.showCLMDialog(ColorBottomSheetDialog.getInstance(viewModel.state.selectedColor ,viewModel) as DialogFragment)
    }

    /**
     * Both fields are checked every time, so each error indicator is updated on every press. For
     * example, an empty name with number "123" shows the name error, hides the number error and
     * returns false.
     */
    private fun validate():Boolean{
        val nameValid = viewModel.state.cardName.isNotEmpty()
        if(nameValid) view.hideEmptyCardNameError() else view.showEmptyCardNameError()
        val numberValid = viewModel.state.cardNumber.isNotEmpty()
        if(numberValid) view.hideEmptyCardNumberError() else view.showEmptyCardNumberError()
        return nameValid && numberValid
    }

    private fun showReplaceCardDialog(){
        // The negative button has a null listener, so it only dismisses the dialog and leaves the
        // existing card untouched.
        AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle)
            .setTitle(R.string.add_card_details_dialog_title)
            .setMessage(R.string.add_card_details_dialog_description)
            .setNegativeButton(R.string.add_card_details_dialog_nagative_label, null)
            .setPositiveButton(R.string.add_card_details_dialog_positive_label){_,_->
                replaceCard()
            }
            .show()
    }

    override fun startScanner() {
        scannerPresenter.startScannerActivity(object: MlScannerController.MlScannerListener{
            override fun onScan(result: ArrayList<ScanResult>) {
                // Only the last scan result is used, and an empty list changes nothing. A null
                // code or format name is passed on as an empty string.
                result.lastOrNull()?.let {
                    view.setNewCardNumber(it.code ?: "")
                    viewModel.onBarcodeFormatChanged(it.formatName ?: "")
                }
            }

            // Scanner errors are ignored, so the card number stays as it was.
            override fun onError(errorMessage: String) {}
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
    }
}
