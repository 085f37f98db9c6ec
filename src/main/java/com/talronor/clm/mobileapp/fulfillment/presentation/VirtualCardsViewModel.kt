/*
 * Builds the virtual cards view state from two streams resolved from Kodein: a pair of name parts
 * and the identifier list from the fulfillment use case. On creation it subscribes to both and
 * starts a card refresh. Every subscription is kept in the base class disposables. Failures and
 * completions are only logged, so the state keeps its last values.
 */
package com.talronor.clm.mobileapp.fulfillment.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.fulfillment.FulfillmentContract
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

class VirtualCardsViewModel(app: Application): BaseViewModel <FulfillmentContract.VirtualCardsViewState>(app),
        FulfillmentContract.VirtualCardsViewModel {

    override fun getDefaultViewState(): FulfillmentContract.VirtualCardsViewState  =
                                                FulfillmentContract.VirtualCardsViewState()

    private val firstLastNameObservable: Observable<Pair<String, String>>
    private val useCase: FulfillmentContract.FulfillmentUseCase

    init{
        firstLastNameObservable = (injector(app) as KodeinAwareBase).kodein.instance()
        useCase = (injector(app) as KodeinAwareBase).kodein.instance()

        addToDisposables(firstLastNameObservable
                                .subscribeBy(
                                        onNext = {
                                            if(it.first != null && it.first.isNotEmpty()
                                                && it.second != null && it.second.isNotEmpty())
                                            {
                                                state = state.copy(firstLastName = it.first + " " + it.second)
                                            }
                                            ClmLogger.log( "customer fetched")
                                        },
                                        onError = { ClmLogger.log (it.message ?: "on error getting customer details") },
                                        onComplete = {ClmLogger.log("onComplete customer details")}
                                )
        )


        // Starts the refresh, which carries no data; the cards in the state come only from the
        // getVirtualCards stream below.
        addToDisposables(useCase
                .updateVirtualCards()
                .subscribeBy(
                onError = { ClmLogger.log (it.message ?: "on error updating virtual cards") },
                onComplete = {ClmLogger.log("virtual cards updated")}
        ))

        addToDisposables(useCase
                                .getVirtualCards()
                                .subscribeBy(
                                    onError = { ClmLogger.log (it.message ?: "on error getting virtual cards") },
                                    onComplete = {ClmLogger.log("onComplete virtual cards")},
                                    onNext = {
                                                if(it.isNotEmpty()) {
                                                    state = state.copy(identifier = it)
                                                }
                                        ClmLogger.log( "virtual cards fetched")
                                    }
                                )
        )

    }
}
