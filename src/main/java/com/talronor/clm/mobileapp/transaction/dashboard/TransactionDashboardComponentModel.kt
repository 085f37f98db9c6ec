/*
 * Produces the data state for the transaction dashboard card. runTasks starts a refresh of the
 * transactions, whose errors are only logged. Separately, it combines the three latest
 * transactions, the transaction-type image dictionary and the default currency name into one
 * TransactionDashboardDataState, which is handed to DashboardComponentObserver. Both subscriptions
 * go into disposables, so they are released together.
 */
package com.talronor.clm.mobileapp.transaction.dashboard

import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.dashboard.BaseDashboardComponentModel
import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardComponentObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.transaction.TransactionContract
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TransactionDashboardComponentModel(
    val useCase: TransactionContract.TransactionUseCase,
    val syncUseCase: SynchronizationContract.SynchronizationUseCase,
    val currencyUseCase: CurrencyContract.CurrencyUseCase
) : BaseDashboardComponentModel<TransactionDashboardComponentController.Companion.TransactionDashboardDataState?>() {

    override fun runTasks() {
        useCase
            .updateTransactions()
            .subscribeBy(onError = { ClmLogger.log("Transaction update error: $it") })
            .addTo(disposables)

        // combineLatest emits nothing until each source has emitted once. After that it emits a
        // fresh state whenever any source emits, reusing the latest values of the other two.
        Observables.combineLatest(
            useCase.getLastTransactions(3),
            syncUseCase.getPublicDictionary(TransactionContract.TRANSACTION_TYPES_IMAGES_DICTIONARY),
            currencyUseCase.getDefaultCurrencyName()
        ) { transactions, imagesDictionary, defaultCurrencySymbol ->
            TransactionDashboardComponentController.Companion.TransactionDashboardDataState(
                transactions,
                imagesDictionary,
                defaultCurrencySymbol
            )
        }
            .subscribeWith(DashboardComponentObserver(this))
            .addTo(disposables)
    }

}
