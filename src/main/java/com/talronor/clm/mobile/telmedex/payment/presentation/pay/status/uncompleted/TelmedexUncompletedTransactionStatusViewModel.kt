/*
 * When opened for a payment still in progress, this ViewModel restores the pump number and a
 * stored mobile transaction id, runs a pending-transaction check, and then polls for that
 * transaction's status. Polling starts when the pending check succeeds and again on every onStart.
 * A successful response is written into the view state's detail. A blank status, or an UNCOMPLETED
 * status when the transfer's direction is also UNCOMPLETED, becomes an error that the retry step
 * handles. All subscriptions are added to disposables.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.uncompleted

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentUseCase
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexUncompletedTransactionStatusViewState
import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentException
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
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

class TelmedexUncompletedTransactionStatusViewModel(
    override val app: Application,
    override val transfer: TelmedexCommonTransactionStatusTransfer
) : TelmedexViewModel<TelmedexUncompletedTransactionStatusViewState>(app),
    TelmedexPaymentContract.TelmedexUncompletedTransactionStatusViewModel {

    /**
     * Both use cases are resolved through the Kodein injector from the application.
     */
    private val paymentUseCase: TelmedexPaymentUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationUseCase = injector(app).instance()

    /**
     * The order matters: the stored id must already be in state before checkPendingTransaction,
     * because startTimer falls back to state.mobileTransactionId when the transfer's id is 0.
     */
    init {
        if (isNotBlankPumpNumber()) {
            setState(state.copy(pumpNo = transfer.pumpNo))
        }
        if(transfer.inProgress) {
            ClmLogger.log("UNCOMPLETED TRANSFER: ${transfer.inProgress}")
            getLocalMobileTransactionId()
            checkPendingTransaction()
        }
    }

    private fun isNotBlankPumpNumber() = transfer.pumpNo.isNotBlank()

    private fun getLocalMobileTransactionId() {
        // The preference is stored as text and parsed with toLong, which throws
        // NumberFormatException on non-numeric content. A null result leaves the state untouched.
        synchronizationUseCase.getLocalPreference("MOBILE_TRANSACTION_ID")?.let { localTransactionId ->
            setState(state.copy(mobileTransactionId = localTransactionId.toLong()))
        }
    }

    private fun checkPendingTransaction() {
        paymentUseCase.pendingMobileTransactionCheck()
            .subscribeWith(ViewModelSingleObserver(
                this,
                onSuccess = {startTimer()}
            )).addTo(disposables)
    }

    /**
     * Each call subscribes a new poll and adds it to disposables.
     */
    override fun onStart() {
        startTimer()
    }

    private fun startTimer() {
        // The `or` here is the non-short-circuit boolean infix, so both sides are evaluated.
        // Polling proceeds if either id is non-zero; for example, transfer id 0 and state id 42
        // passes.
        if (transfer.mobileTransactionId.isNotDefaultMobileTransactionId() or state.mobileTransactionId.isNotDefaultMobileTransactionId()) {

            val localMobileTransactionId = prepareLocalMobileTransactionId()

            if (localMobileTransactionId.isNotDefaultMobileTransactionId()) {
                paymentUseCase.fetchSingleMobileTransactionFor(localMobileTransactionId)
                    .flatMap {
                        when {
                            // Responses are validated before they reach the observer, so an empty
                            // or unchanged status never overwrites detail.
                            it.status.isBlankStatus() -> Single.error(TelmedexPaymentException.EmptyResponseException())
                            it.status.isTheSameStatus() -> Single.error(TelmedexPaymentException.SameStatusException())
                            else -> Single.just(it)
                        }
                    }
                    // Polls again every 2 seconds on payment or connectivity errors
                    .retryWhen { errors ->
                        errors.flatMap { ex ->
                            ClmLogger.log("retry: $ex")
                            LogUtils.log(
                                TelmedexUncompletedTransactionStatusViewModel::class.java.simpleName,
                                "startTimer(1) | ${Date(System.currentTimeMillis())} |",
                                ex.toString()
                            )
                            // A timer emission after 2 seconds resubscribes the fetch. Any other
                            // error ends the chain and reaches the ViewModelSingleObserver
                            // instead.
                            when (ex) {
                                is TelmedexPaymentException.PaymentException, is UnknownHostException -> Flowable.timer(2, TimeUnit.SECONDS)
                                else -> Flowable.error(ex)
                            }
                        }
                    }
                    .subscribeWith(ViewModelSingleObserver(
                        this,
                        "payment uncompleted",
                        onSuccess = {
                            ClmLogger.log("STATUS: ${it.status}")
                            LogUtils.log(
                                TelmedexUncompletedTransactionStatusViewModel::class.java.simpleName,
                                "startTimer(2) | ${Date(System.currentTimeMillis())} |",
                                it.toString()
                            )
                            setState(state.copy(detail = it))
                        }
                    )).addTo(disposables)
            }
        }
    }

    /**
     * The transfer's id has priority. For example, transfer 7 with state 42 yields 7, while
     * transfer 0 with state 42 yields 42.
     */
    private fun prepareLocalMobileTransactionId() = if (transfer.mobileTransactionId.isNotDefaultMobileTransactionId()) {
        transfer.mobileTransactionId
    } else {
        state.mobileTransactionId
    }

    private fun String.isTheSameStatus(): Boolean {
        ClmLogger.log("STATUS: $this, DIRECTION: ${transfer.direction}")
        // Status "UNCOMPLETED" with direction UNCOMPLETED returns true and triggers
        // SameStatusException. The same status under any other direction is accepted as a result.
        return this == "UNCOMPLETED" && transfer.direction == TelmedexPaymentContract.PaymentStatusDirection.UNCOMPLETED
    }

    private fun String.isBlankStatus() = this.isBlank()

    override fun getDefaultViewState() = TelmedexUncompletedTransactionStatusViewState()

    /**
     * 0 serves as the "no transaction id" marker, both for the transfer and for the state.
     */
    private fun Long.isNotDefaultMobileTransactionId() = this != 0L
}
