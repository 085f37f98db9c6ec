/*
 * Holds the state for the send result, built from the pot outcome passed in at construction. Any
 * error message is copied into the state. When a transaction id is present, it starts a refresh of
 * that transaction and a read of its stored details, and the loaded transaction is written into
 * the state for the presenter to read. postErrorForEmptyTransaction posts an error event while no
 * usable transaction is held.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.send

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPot
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotErrorResult
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotSendViewState
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexVirtualPotSendViewModel(app: Application, virtualPot: TelmedexVirtualPot) :
        TelmedexViewModel<TelmedexVirtualPotSendViewState>(app), TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel {

    /**
     * Resolved from the application's Kodein container once, during construction.
     */
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = (app.injector() as KodeinAwareBase).kodein.instance()

    init {
        // An empty message leaves the errorMessage from the default view state in place.
        if (virtualPot.errorMessage.isNotEmpty()) setState(state.copy(errorMessage = virtualPot.errorMessage))

        // Transaction details are loaded only when the pot operation produced a transaction
        if (virtualPot.transactionId != 0L) {
            // Failures of the refresh are not shown to the user because showError is false. The
            // refresh and the read are independent subscriptions with no ordering between them.
            transactionUseCase.updateTransactionDetails(virtualPot.transactionId)
                    .subscribeWith(ViewModelCompletableObserver(this, showError = false)).addTo(disposables)

            transactionUseCase.getTransactionDetails(virtualPot.transactionId)
                    .subscribeWith(ViewModelObserver<ClmOptional<TelmedexTransactionDataContract.TelmedexTransaction>>(this) { optional ->
                        optional.value?.let { setState(state.copy(transaction = it)) }
                    }).addTo(disposables)
        }
    }

    override fun getDefaultViewState(): TelmedexVirtualPotSendViewState {
        return TelmedexVirtualPotSendViewState()
    }

    override fun postErrorForEmptyTransaction() {
        // Rechecks the state itself: a null transaction or an id of 0 posts the error, while an id
        // of 42 posts nothing.
        val transactionId = state.transaction?.transactionId
        if (transactionId == null || transactionId == 0L) {
            postEvent(TelmedexVirtualPotErrorResult())
        }
    }
}
