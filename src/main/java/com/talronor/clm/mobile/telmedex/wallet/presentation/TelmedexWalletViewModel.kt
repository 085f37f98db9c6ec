/*
 * Loads the data shown on the wallet screen into its view state. On construction it turns progress
 * on, starts refreshes of the wallet cards and the customer cards, and subscribes to both card
 * lists. Card emissions replace the card list and hide progress. Customer card emissions keep only
 * one matching card. Every subscription is added to `disposables`, which the base view model
 * provides.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexWalletViewModel(app: Application) : TelmedexViewModel<TelmedexWalletContract.TelmedexWalletViewState>(app), TelmedexWalletContract.TelmedexWalletViewModel{
    private val walletUseCase = injector(app).kodein.instance<TelmedexWalletContract.TelmedexWalletUseCase>()
    private val cardUseCase = injector(app).kodein.instance<TelmedexFulfillmentContract.TelmedexCardUseCase>()


    init {
        // Progress is set before any call is started, so the spinner stays visible until
        // `getCards` emits or fails; no other method here clears it.
        state = state.copy(showProgress = true)
        updateCards()
        getCards()
        updateCustomerCards()
        getCustomerCard()
    }

    override fun getDefaultViewState(): TelmedexWalletContract.TelmedexWalletViewState {
        return TelmedexWalletContract.TelmedexWalletViewState()
    }

    private fun updateCards(){
        // With `showError = false`, a failure of this refresh is not shown as an error to the
        // user.
        walletUseCase.updateCards()
            .subscribeWith(ViewModelCompletableObserver(this, "updateCards", showError = false))
            .addTo(disposables)
    }

    private fun getCards(sortPredicate: CLMSortPredicate = CLMSortPredicate()){
        walletUseCase
            .getCards(sortPredicate)
            .doOnError { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelObserver(this, "getCards"){
                state = state.copy(showProgress = false, cards = it)
            })
            .addTo(disposables)
    }

    private fun updateCustomerCards(){
        cardUseCase.updateCustomerCards()
            .subscribeWith(ViewModelObserver(this, showError = false))
            .addTo(disposables)
    }

    private fun getCustomerCard(){
        cardUseCase
            .getCustomerCards()
            .subscribeWith(ViewModelObserver(this){
                        // This keeps the first card whose status is "A" and whose identifier type
                        // is "virtual". If no card matches, `customerCard` becomes null, which
                        // clears any earlier value.
                        state = state.copy(customerCard = it.firstOrNull { it.status == "A" && it.identifierTypeCode == "virtual" })
            })
            .addTo(disposables)
    }

}
