/*
 * Backs the edit-card screen by loading the card being edited and the list of all cards into the
 * view state when it is created, then editing that card object in place. Name, number and barcode
 * edits write straight into state.card without calling setState. They reach observers only with
 * the next state copy. A colour pick from the bottom sheet sets both card colours and
 * selectedColor. Saving either stores the card directly or, through replaceCard, first deletes
 * another card with the same name. Both paths set cardSaved when they complete.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.edit

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.data.model.TelmedexWalletDataContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo

/**
 * cardId selects which card getCardDetailsToEdit loads. Every later edit works on that loaded
 * object.
 */
class TelmedexEditCardDetailsViewModel(override val app: Application, val cardId: Long) : TelmedexViewModel<TelmedexWalletContract.TelmedexEditCardDetailsViewState>(app), TelmedexWalletContract.TelmedexEditCardDetailsViewModel {

    /**
     * The use case is resolved from the app's Kodein container, not passed in.
     */
    private val useCase: TelmedexWalletContract.TelmedexWalletUseCase = injector(app).kodein.instance()

    init {

        // showProgress is only cleared on success; on error it stays as the default state set it
        useCase.getCardDetailsToEdit(cardId)
            .subscribeWith(ViewModelSingleObserver(this) {
                setState(state.copy(card = it,
                    selectedColor = TelmedexWalletContract.colors.indexOf(Pair(it.color1, it.color2)),
                    showProgress = false))
            })
            .addTo(disposables)

        // This stream stays subscribed until disposables is cleared. Each emission replaces the
        // cards used for duplicate checks.
        useCase.getCards()
            .subscribeWith(ViewModelObserver(this, "getCards") { cards ->
                setState(state.copy(cards = cards))
            })
            .addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexWalletContract.TelmedexEditCardDetailsViewState {
        return TelmedexWalletContract.TelmedexEditCardDetailsViewState()
    }

    override fun onCardNameChanged(newName: String) {
        // Does nothing while the card has not loaded yet.
        if (newName != state.card?.name) {
            state.card?.name = newName
        }
    }

    override fun onCardNumberChanged(newNumber: String) {
        if (newNumber != state.card?.number) {
            state.card?.number = newNumber
        }
    }

    override fun onBarcodeFormatChanged(barcodeFormat: String) {
        if (barcodeFormat != state.card?.barcodeFormat) {
            state.card?.barcodeFormat = barcodeFormat
        }
    }

    /**
     * Does nothing when no card is loaded, so no save is attempted and cardSaved stays unchanged.
     */
    override fun saveCard() {
        state.card?.let {
            useCase.saveCard(it)
                .subscribeWith(ViewModelCompletableObserver(this, "saveCard") {
                    setState(state.copy(cardSaved = true))
                })
                .addTo(disposables)
        }
    }

    /**
     * True when a card with another id has the same name. For example, editing card 5 named "Gym"
     * among cards 3 "Gym" and 5 "Gym" finds card 3.
     */
    override fun checkIfCardExist(): Boolean {
        return getDuplicateCard(state.card) != null
    }

    override fun replaceCard() {
        state.card?.let {
            // Starting from an already-completed Completable lets the save step run even when
            // there is nothing to delete.
            var observable: Completable = Completable.complete()
            getDuplicateCard(it)?.let {
                observable = useCase.deleteCard(it.id)
            }
            // andThen starts the save only after the delete completes. If the delete fails, the
            // save never runs.
            observable
                .andThen(useCase.saveCard(it))
                .subscribeWith(ViewModelCompletableObserver(this, "replaceCard") {
                    setState(state.copy(cardSaved = true))
                })
                .addTo(disposables)
        }

    }

    override fun onSave(colorNumber: Int) {
        // Throws if the card has not loaded yet or if colorNumber is outside the palette.
        state.card!!.color1 = TelmedexWalletContract.colors[colorNumber].first
        state.card!!.color2 = TelmedexWalletContract.colors[colorNumber].second
        setState(state.copy(selectedColor = colorNumber))
    }

    // First other card with the same name as the given one
    private fun getDuplicateCard(cardToSave: TelmedexWalletDataContract.TelmedexCard?): TelmedexWalletDataContract.TelmedexCard? {
        return state.cards.firstOrNull {
            // Comparing ids stops the card from matching its own stored copy when its name is
            // unchanged.
            it.name == cardToSave?.name &&
                !(cardToSave != null && it.id == cardToSave.id)
        }
    }
}
