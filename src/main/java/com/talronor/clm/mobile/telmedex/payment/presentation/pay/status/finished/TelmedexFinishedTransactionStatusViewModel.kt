/*
 * Holds the state of the finished-payment screen and starts its background work once, when it is
 * created. It asks for the loyalty transaction's details to be updated, watches those details so
 * it can set withSmiles from the points earned, and executes the payment method only if it has not
 * run yet. Results and errors go through the shared ViewModel observers, and each subscription
 * lives in disposables.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.finished

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

/**
 * The transfer carries the two ids this model needs: the loyalty transaction id and the payment
 * method id.
 */
class TelmedexFinishedTransactionStatusViewModel(app: Application, override val transfer: TelmedexPaymentContract.TelmedexFinishedTransactionStatusTransfer)
    : TelmedexViewModel<TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewState>(app), TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewModel {
    /**
     * Both use cases are resolved from the application's injector as the object is built, before
     * init runs.
     */
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = (app.injector() as KodeinAwareBase).kodein.instance()
    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = (app.injector() as KodeinAwareBase).kodein.instance()

    /**
     * These calls start three separate subscriptions; their order here is the order of
     * subscribing, not a promise that the update ends before the details are read.
     */
    init {
        updateTransaction()
        getTransaction()
        ifNeededExecutedMoP()
    }

    private fun updateTransaction() {
        transactionUseCase.updateTransactionDetails(transfer.loyaltyTransactionId)
                .subscribeWith(ViewModelCompletableObserver(this, "updateTransaction")).addTo(disposables)
    }

    private fun getTransaction(){
        transactionUseCase.getTransactionDetails(transfer.loyaltyTransactionId)
                .subscribeWith(ViewModelObserver(this, "getTransaction") { optional: ClmOptional<TelmedexTransactionDataContract.TelmedexTransaction> ->
                    optional.value?.let {
                        // A transaction with 25 points gives withSmiles = true and one with 0
                        // gives false; an empty optional leaves the state unchanged.
                        state = state.copy(withSmiles = it.points != 0L)
                    }
                }).addTo(disposables)
    }

    private fun ifNeededExecutedMoP() {
        // A payment that is already reported as executed is not run again, so a recreated model
        // does not repeat it.
        if(paymentUseCase.hasExecutedPayment(transfer.mopId) == false) {
            paymentUseCase.executePayment(transfer.mopId)
                    .subscribeWith(ViewModelCompletableObserver(this, "ifNeededExecutedMoP"))
                    .addTo(disposables)
        }
    }

    override fun getDefaultViewState() = TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewState()
}
