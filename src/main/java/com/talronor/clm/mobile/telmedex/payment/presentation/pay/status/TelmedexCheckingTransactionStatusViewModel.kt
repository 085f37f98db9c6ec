/*
 * Polls for a payment transaction's record until it comes back with a non-blank status, then
 * stores that record in the view state. On construction it copies a non-blank pump number into
 * state. When the transfer marks a transaction as in progress, it also reads a saved transaction
 * id from local preferences and runs a pending-transaction check, whose success starts polling.
 * onStart starts polling as well. Every subscription is added to disposables, so it is tied to the
 * view model's lifetime.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentException
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeUnit

class TelmedexCheckingTransactionStatusViewModel(
        override val app: Application,
        override val transfer: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewState>(app),
        TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()

    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    init {
        if (isNotBlankPumpNumber()) {
            // A blank pump number leaves the default view state's value in place.
            state = state.copy(pumpNo = transfer.pumpNo)
        }

        if (transfer.inProgress) {
            // This must run before the pending check, because polling falls back to
            // state.mobileTransactionId when the transfer's id is 0.
            getLocalMobileTransactionId()
            checkPendingTransaction()
        }
    }

    private fun isNotBlankPumpNumber(): Boolean = transfer.pumpNo.isNotBlank()

    private fun getLocalMobileTransactionId(){
        // If the preference is absent, state keeps its default id, which is treated as unset.
        synchronizationUseCase.getLocalPreference("MOBILE_TRANSACTION_ID")?.let { mobileTransactionId ->
            state = state.copy(mobileTransactionId = mobileTransactionId.toLong())
        }
    }

    private fun checkPendingTransaction() {
        paymentUseCase
                .pendingMobileTransactionCheck()
                .subscribeWith(ViewModelSingleObserver(
                        viewModel = this,
                        onSuccess = { startTimer() }
                ))
                .addTo(disposables)
    }

    override fun onStart() {
        startTimer()
    }

    private fun startTimer() {
        // The non-short-circuiting or evaluates both checks; polling proceeds if either id is
        // non-zero, e.g. transfer id 0 with state id 57.
        if (isNotDefaultMobileTransactionId(transfer.mobileTransactionId) or isNotDefaultMobileTransactionId(state.mobileTransactionId)) {
            val mobileTransactionId = prepareLocalMobileTransactionId()

            if (isNotDefaultMobileTransactionId(mobileTransactionId)) {

                paymentUseCase.fetchSingleMobileTransactionFor(mobileTransactionId)
                        .flatMap { transaction ->
                            if (isBlankStatus(transaction.status))
                                // Turning a blank status into an error lets retryWhen handle it
                                // like any other retryable failure.
                                Single.error(TelmedexPaymentException.EmptyResponseException())
                            else
                                Single.just(transaction)
                        }
                        // Polls again after 2 seconds while the status is empty or the host is unreachable
                        .retryWhen {
                            // Each error is mapped to a 2-second timer, whose emission
                            // resubscribes to the fetch, or is rethrown to end the chain; while
                            // these errors keep arriving, retries continue with no attempt limit.
                            it.flatMap { throwable ->
                                ClmLogger.log("retry: $throwable")
                                LogUtils.log(TelmedexCheckingTransactionStatusViewModel::class.java.simpleName, "startTimer(1) | ${Date(System.currentTimeMillis())} |", throwable.toString())
                                // Any other error reaches the ViewModelSingleObserver unchanged.
                                if (throwable is TelmedexPaymentException.EmptyResponseException || throwable is UnknownHostException) {
                                    Flowable.timer(2L, TimeUnit.SECONDS)
                                } else
                                    Flowable.error<Long>(throwable)
                            }
                        }
                        .subscribeWith(ViewModelSingleObserver(
                                viewModel = this,
                                TAG = "payment checking",
                                onSuccess = {
                                    ClmLogger.log("STATUS: ${it.status}")
                                    LogUtils.log(TelmedexCheckingTransactionStatusViewModel::class.java.simpleName, "startTimer(2) | ${Date(System.currentTimeMillis())} |", it.toString())
                                    state = state.copy(detail = it)
                                }
                        ))
                        .addTo(disposables)
            }
        }
    }

    /**
     * The transfer's id wins when non-zero: transfer 15 with state 42 gives 15, and transfer 0
     * with state 42 gives 42.
     */
    private fun prepareLocalMobileTransactionId(): Long =
            if (isNotDefaultMobileTransactionId(transfer.mobileTransactionId))
                transfer.mobileTransactionId
            else state.mobileTransactionId

    private fun isBlankStatus(status: String): Boolean =
            status.isBlank()

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewState =
            TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewState()

    /**
     * Zero is the value that stands for "no transaction id".
     */
    private fun isNotDefaultMobileTransactionId(mobileTransactionId: Long): Boolean =
            mobileTransactionId != 0L
}
