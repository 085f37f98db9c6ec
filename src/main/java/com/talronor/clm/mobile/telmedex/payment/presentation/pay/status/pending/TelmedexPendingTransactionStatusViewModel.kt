/*
 * Drives a pending-payment status screen by polling one mobile transaction and exposing the
 * result, a delayed pay button and one-shot events through the shared view state. On construction
 * it copies the pump number into state and, when an intent URL exists, shows the button after five
 * seconds. For an in-progress transfer it reads a stored transaction id and then runs a pending
 * check before polling. Polling fetches the transaction, rejects a blank or unchanged status and
 * retries on some errors. Every subscription is added to `disposables`, and every result is
 * written back as a copy of `state`.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.pending

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentException
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class TelmedexPendingTransactionStatusViewModel(override val app: Application, override val transfer: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer) : TelmedexViewModel<TelmedexPaymentContract.TelmedexPendingTransactionStatusViewState>(app), TelmedexPaymentContract.TelmedexPendingTransactionStatusViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = app.injector().kodein.instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().kodein.instance()

    /**
     * The order matters: the stored id must be in `state` before the pending check succeeds,
     * because `startTimer` falls back to `state.mobileTransactionId` when the transfer id is zero.
     */
    init {
        if (isNotBlankPumpNumber()) {
            state = state.copy(pumpNo = transfer.pumpNo)
        }
        if (isNotBlankIntentUrl()) showButtonAfter5Seconds()
        if (transfer.inProgress) {
            getLocalMobileTransactionId()
            checkPendingTransaction()
        }
    }

    private fun isNotBlankIntentUrl() = transfer.intentUrl.isNotBlank()

    private fun isNotBlankPumpNumber() = transfer.pumpNo.isNotBlank()

    /**
     * `intentUrl` reaches `state` only when this timer fires, so
     * `checkIfApplicationHasBeenInstalled` sees the default URL during the first five seconds.
     */
    private fun showButtonAfter5Seconds() {
        Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOnMainScheduler {
                    state = state.copy(showButton = true, intentUrl = transfer.intentUrl)
                }
    }

    private fun getLocalMobileTransactionId() {
        // The id is kept as a string preference; a value that is not a plain number makes `toLong`
        // throw `NumberFormatException`.
        val mobileTransactionId = synchronizationUseCase.getLocalPreference("MOBILE_TRANSACTION_ID")
        if (mobileTransactionId != null)
            state = state.copy(mobileTransactionId = mobileTransactionId.toLong())
    }

    /**
     * The poll starts only after the pending check emits successfully.
     */
    private fun checkPendingTransaction() {
        paymentUseCase.pendingMobileTransactionCheck()
                .subscribeWith(ViewModelSingleObserver<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>(this) {
                    startTimer()
                }).addTo(disposables)
    }

    /**
     * Each start of the screen launches another poll, independent of the one started from `init`.
     */
    override fun onStart() {
        startTimer()
    }

    private fun startTimer() {
        // `or` is Kotlin's non-short-circuit boolean or, so both sides are evaluated. For example,
        // a transfer id of 0 and a state id of 42 passes this check, and the poll then uses 42.
        if (isNotDefaultMobileTransactionId(transfer.mobileTransactionId) or isNotDefaultMobileTransactionId(state.mobileTransactionId)) {
            val mobileTransactionId = prepareLocalMobileTransactionId()
            if (isNotDefaultMobileTransactionId(mobileTransactionId)) {
                // A blank status, or a PENDING status while this screen already shows PENDING,
                // becomes an error, so only a changed status reaches `state.detail`.
                paymentUseCase.fetchSingleMobileTransactionFor(mobileTransactionId)
                        .flatMap { mobileTransaction ->
                            if (isBlankStatus(mobileTransaction.status))
                                Single.error(TelmedexPaymentException.EmptyResponseException())
                            else if (isTheSameStatus(mobileTransaction.status)) {
                                Single.error((TelmedexPaymentException.SameStatusException()))
                            } else Single.just(mobileTransaction)
                        }
                        // Poll again after 2 seconds on payment or network errors
                        .retryWhen { error ->
                            error.flatMap { throwable ->
                                when (throwable) {
                                    is TelmedexPaymentException.PaymentException,
                                    is UnknownHostException,
                                    -> Flowable.timer(2L, TimeUnit.SECONDS)
                                    else -> Flowable.error(throwable)
                                }
                            }
                        }
                        .subscribeWith(ViewModelSingleObserver<TelmedexPaymentDataContract.TelmedexMobileTransaction>(this, "payment pending") { mobileTransaction ->
                            state = state.copy(detail = mobileTransaction)
                        })
                        .addTo(disposables)

            }
        }
    }

    /**
     * A non-zero transfer id wins; otherwise the id read from local preferences is used, which may
     * still be 0.
     */
    private fun prepareLocalMobileTransactionId(): Long {
        return if (isNotDefaultMobileTransactionId(transfer.mobileTransactionId)) transfer.mobileTransactionId
        else state.mobileTransactionId
    }

    /**
     * Only the pair status "PENDING" and direction PENDING counts as unchanged. For example,
     * "PENDING" with any other direction is accepted as a new result.
     */
    private fun isTheSameStatus(status: String): Boolean =
            status == "PENDING" && transfer.direction == TelmedexPaymentContract.PaymentStatusDirection.PENDING

    private fun isBlankStatus(status: String) =
            status.isBlank()

    /**
     * On success the view receives a ready `Intent` and the `mopId`; otherwise it is asked to show
     * a dialog instead.
     */
    override fun checkIfApplicationHasBeenInstalled() {
        if (PaymentUtils.bancontactHasBeenInstalled(app, state.intentUrl)) {
            state = state.copy(
                    canStartBancontactApplication = true,
                    intent = prepareIntent(state.intentUrl),
                    mopId = transfer.mopId
            )
        } else state = state.copy(showDialog = true)
    }

    private fun prepareIntent(payUrl: String): Intent {
        // `ACTION_VIEW` with the payment URL as data lets the system pick the app that handles
        // that URL.
        return Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(payUrl)
        }
    }

    /**
     * The abort always uses the ids from the transfer, and on completion `state` takes the
     * transfer's id as well.
     */
    override fun cancelTransaction() {
        paymentUseCase.abortPaymentForIds(transfer.mopId, transfer.mobileTransactionId)
                .subscribeWith(ViewModelCompletableObserver(this) {
                    state = state.copy(status = TelmedexPaymentContract.STATUS_ABORTED, mobileTransactionId = transfer.mobileTransactionId)
                }).addTo(disposables)
    }

    override fun saveMobileTransactionId(mobileTransactionId: Long) {
        // Zero means no id, so nothing is stored for it.
        if (isNotDefaultMobileTransactionId(mobileTransactionId)) {
            synchronizationUseCase.setLocalPreference("MOBILE_TRANSACTION_ID", mobileTransactionId.toString())
                    .subscribeWith(ViewModelCompletableObserver(this) {
                        state = state.copy(savedLocalMobileTransactionId = true)
                    }).addTo(disposables)
        }
    }

    /**
     * Clears the one-shot fields, so a later render does not start the intent or report the save a
     * second time.
     */
    override fun renderer() {
        state = state.copy(
                intent = null,
                savedLocalMobileTransactionId = false
        )
    }

    override fun getDefaultViewState() = TelmedexPaymentContract.TelmedexPendingTransactionStatusViewState()

    /**
     * 0 is the default, unset value for a mobile transaction id everywhere in this view model.
     */
    private fun isNotDefaultMobileTransactionId(mobileTransactionId: Long) =
            mobileTransactionId != 0L
}
