/*
 * Loads one transaction by id for the order-details screen and exposes it as view state.
 * Construction starts two use-case streams and registers both for disposal. The injected observer
 * writes each present transaction into state, and a separate call updates the same transaction
 * without reporting its outcome.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.subscribeBy

class TransactionOrderDetailsViewModel(private val app: Application, val transactionId: Long) :
    BaseViewModel<TransactionContract.TransactionOrderDetailsViewState>(app), TransactionContract.TransactionOrderDetailsViewModel {

    private val useCase: TransactionContract.TransactionUseCase = injector(app).kodein.instance()
    /**
     * Injecting with this as the argument lets Kodein build an observer tied to this view model,
     * such as the inner GetTransactionOrderDetails class, which writes this instance's state.
     */
    private val getTransactionDetailsObserver: Observers.GetTransactionOrderDetails = injector(app).with(this).instance()

    init {
        addToDisposables(
            useCase.getTransaction(transactionId)
                .subscribeWith(getTransactionDetailsObserver)
        )

        // The update's completion and errors are both swallowed, so a failure here never changes
        // the state.
        addToDisposables(
            useCase.updateTransaction(transactionId).subscribeBy(
                onError = { },
                onComplete = { }
            )
        )
    }

    override fun getDefaultViewState(): TransactionContract.TransactionOrderDetailsViewState = TransactionContract.TransactionOrderDetailsViewState()

    interface Observers {
        interface GetTransactionOrderDetails : Observer<ClmOptional<Transaction>>, Disposable
    }

    inner class GetTransactionOrderDetails : DisposableObserver<ClmOptional<Transaction>>(), Observers.GetTransactionOrderDetails {
        override fun onComplete() {}

        override fun onNext(t: ClmOptional<Transaction>) {
            // An empty optional leaves the previous state in place instead of clearing the
            // transaction.
            if (t.value != null) {
                state = state.copy(transaction = t.value)
            }
        }

        /**
         * Errors from the transaction stream are not rethrown; the last shown state is kept.
         */
        override fun onError(e: Throwable) {}
    }
}
