/*
 * Backs the add-card form. It seeds the view state from the passed card data and loads the stored
 * cards so that names can be compared. The edit callbacks and onSave update the name, number,
 * barcode format and colors. saveCard and replaceCard then request an id and save a TelmedexCard
 * built from the state, and each sets cardSaved when the save completes.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.add_card

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexAddCardDetailsViewState
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexWalletCardData
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract.TelmedexWalletUseCase
import com.talronor.clm.mobile.telmedex.wallet.data.model.TelmedexWalletDataContract
import com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo

class TelmedexAddCardDetailsViewModel(override val app: Application,
                                      cardData: TelmedexWalletCardData) : TelmedexViewModel<TelmedexAddCardDetailsViewState>(app), TelmedexWalletContract.TelmedexAddCardDetailsViewModel {

    override fun getDefaultViewState() = TelmedexAddCardDetailsViewState()

    private val useCase: TelmedexWalletUseCase = injector(app).instance()

    init {
        // Both colors start as the first value of the first palette entry, whatever its second
        // value is, until onSave picks a color.
        state = state.copy(
                cardNumber = cardData.cardNumber,
                barcodeFormat = cardData.barcodeFormat,
                selectedColor = 0,
                selectedCardColor1 = TelmedexWalletContract.colors[0].first,
                selectedCardColor2 = TelmedexWalletContract.colors[0].first,
                cardSaved = false
        )

        // Until this emits, checkIfCardExist and replaceCard compare against the cards in the
        // default state.
        useCase.getCards().subscribeWith(ViewModelObserver(this, "getCards") { cards ->
            state = state.copy(cards = cards)
        }).addTo(disposables)
    }

    override fun onCardNameChanged(newName: String) {
        // Sets the field on the existing state object instead of assigning a copy; the check skips
        // input equal to the current value.
        if(newName != state.cardName)
            state.cardName = newName
    }

    override fun onCardNumberChanged(newNumber: String) {
        if(newNumber != state.cardNumber)
            state.cardNumber = newNumber
    }

    override fun onBarcodeFormatChanged(barcodeFormat: String) {
        if(barcodeFormat != state.barcodeFormat)
            state.barcodeFormat = barcodeFormat
    }

    override fun saveCard() {
        saveCurrentCardCompletable()
                .subscribeWith(ViewModelCompletableObserver(this, "saveCard") { state = state.copy(cardSaved = true) })
                .addTo(disposables)
    }

    override fun checkIfCardExist(): Boolean {
        val duplicateCard = getDuplicateCard()
        return duplicateCard != null
    }


    override fun replaceCard() {
        val duplicateCard = getDuplicateCard()

        // An existing card with the same name is removed before the current one is saved
        val isDuplicateExist = duplicateCard?.let {
            useCase.deleteCard(it.id)
        } ?: Completable.complete()

        // andThen subscribes to the save only after the delete completes, so a failed delete skips
        // the save; with no duplicate, Completable.complete() lets the save run at once.
        isDuplicateExist.andThen(saveCurrentCardCompletable())
                .subscribeWith(ViewModelCompletableObserver(this, "replaceCard") { state = state.copy(cardSaved = true) })
                .addTo(disposables)

    }

    override fun onSave(colorNumber: Int) {
        val color1 = TelmedexWalletContract.colors[colorNumber].first

        // A palette entry with a null or blank second value gives one color, e.g. first = X and
        // second = "" yields X for both; colorNumber must be a valid index into colors or the
        // lookup throws.
        val color2 = if(TelmedexWalletContract.colors[colorNumber].second.isNullOrBlank()) TelmedexWalletContract.colors[colorNumber].first
        else TelmedexWalletContract.colors[colorNumber].second!!

        state = state.copy(selectedColor = colorNumber, selectedCardColor1 = color1, selectedCardColor2 = color2)
    }

    /**
     * The card is built when the id arrives, so it reflects the state at that moment; the emitted
     * id replaces the card's id before saving.
     */
    private fun saveCurrentCardCompletable(): Completable = useCase.getNextId().flatMapCompletable {
        val cardToSave = getCardToSave()
        cardToSave.id = it

        useCase.saveCard(cardToSave)
    }

    private fun getCardToSave(): TelmedexCard{
        val newCard =
                TelmedexCard(
                        name = state.cardName,
                        number = state.cardNumber,
                        color1 = state.selectedCardColor1,
                        color2 = if (state.selectedCardColor2 != state.selectedCardColor1) state.selectedCardColor2 else null,
                        barcodeFormat = if(state.barcodeFormat.isNotEmpty()) state.barcodeFormat else "CODE_128"
                )
        return newCard
    }

    private fun getDuplicateCard(): TelmedexWalletDataContract.TelmedexCard? {
        // Returns the first cached card whose name equals the current name exactly, or null when
        // none match or the list is empty.
        state.cards.forEach {
            if(it.name == state.cardName)
                return it
        }
        return null
    }
}
