/*
 * Loads one card by cardId as soon as the view model is created, and deletes it on request,
 * publishing each result as a copied view state. The init block turns progress on, then either
 * stores the loaded card or clears progress on error. deleteCard sets cardDeleted once the use
 * case completes. All subscriptions go into disposables.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.card_details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexCardDetailsViewModel(override val app: Application, val cardId: Long) : TelmedexViewModel<TelmedexWalletContract.TelmedexCardDetailsViewState>(app), TelmedexWalletContract.TelmedexCardDetailsViewModel {

    private val useCase: TelmedexWalletContract.TelmedexWalletUseCase = injector(app).kodein.instance()

    init {
        // Set before subscribing, so the first render shows the spinner.
        state = state.copy(showProgress = true)

       useCase.getCardDetails(cardId)
               .doOnError{
                   state = state.copy(showProgress = false)
               }
               .subscribeWith(ViewModelObserver(this, "getCard") {
                   val card = it.value
                   // A null value leaves the state untouched, so showProgress stays true.
                   if (card != null)
                       state = state.copy(
                               card = card,
                               showProgress = false
                       )
               }).addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexWalletContract.TelmedexCardDetailsViewState = TelmedexWalletContract.TelmedexCardDetailsViewState()

    override fun deleteCard()  {
        // This needs a loaded card, because state.card!! throws otherwise. The cardDeleted flag is
        // set only after the delete completes.
        useCase.deleteCard(state.card!!.id).subscribeWith(ViewModelCompletableObserver(this, "deleteCard") {
           state = state.copy(cardDeleted = true)
        }).addTo(disposables)
    }
}
