/*
 * Tracks a payment after authorization and shows its latest transaction in the view state.
 * Construction copies the pump number into state and, for an in-progress transfer, restores a
 * stored mobile transaction id and runs a pending-transaction check that starts the fetch once it
 * succeeds; onStart starts the same fetch. The fetch turns blank or unchanged statuses into errors
 * and stores any other result in state.detail. cancelTransaction aborts with the same id and marks
 * state as aborted.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.authorized

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentException
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class TelmedexAuthorizedTransactionStatusViewModel(override val app: Application,
                                                  override val transfer: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer) : TelmedexViewModel<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewState>(app), TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewModel {

    /**
     * Both use cases come from the application's Kodein injector when the view model is built.
     */
    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    init {
        if (isNotBlankPumpNumber()) {
            state = state.copy(pumpNo = transfer.pumpNo)
        }
        // The stored id must be read before the check, so startTimer can fall back to it if the
        // transfer carries no id.
        if (transfer.inProgress) {
            getLocalMobileTransactionId()
            checkPendingTransaction()
        }
    }

    private fun isNotBlankPumpNumber() = !transfer.pumpNo.isBlank()

    private fun getLocalMobileTransactionId() {
        // A missing preference leaves the default id of the view state in place.
        synchronizationUseCase.getLocalPreference("MOBILE_TRANSACTION_ID")?.let {
            state = state.copy(mobileTransactionId = it.toLong())
        }
    }

    private fun checkPendingTransaction() {

        paymentUseCase.pendingMobileTransactionCheck()
                .subscribeWith(ViewModelSingleObserver<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>(this) { startTimer() })
                .addTo(disposables)

    }

    override fun onStart() {
        startTimer()
    }

    private fun startTimer() {
        // The infix or evaluates both sides; for example, a transfer id of 0 with a state id of 42
        // passes the check.
        if (isNotDefaultMobileTransactionId(transfer.mobileTransactionId) or isNotDefaultMobileTransactionId(state.mobileTransactionId)) {
            // The chosen id is the transfer's when nonzero, otherwise the state's, so the example
            // above fetches 42.
            prepareLocalMobileTransactionId().takeIf { isNotDefaultMobileTransactionId(it) }?.let { localMobileTransactionId ->
                val timer = paymentUseCase.fetchSingleMobileTransactionFor(localMobileTransactionId)
                        .flatMap {
                            when {
                                isBlankStatus(it.status) -> Single.error(TelmedexPaymentException.EmptyResponseException())
                                // For example, "AUTHORIZED" arriving while the transfer direction
                                // is AUTHORIZED fails with SameStatusException, and any other
                                // nonblank status passes through.
                                isTheSameStatus(it.status) -> Single.error(TelmedexPaymentException.SameStatusException())
                                else -> Single.just(it)
                            }
                        }
                        // Payment and connectivity errors retry the fetch after 2 seconds
                        .retryWhen { errors ->
                            errors.flatMap { error ->
                                when (error) {
                                    is TelmedexPaymentException.PaymentException,
                                    is UnknownHostException -> Flowable.timer(2, TimeUnit.SECONDS)
                                    else -> Flowable.error(error)
                                }
                            }
                        }
                // A successful result replaces state.detail, and the subscription is tracked in
                // disposables.
                timer.subscribeWith(ViewModelSingleObserver<TelmedexPaymentDataContract.TelmedexMobileTransaction>(this, "payment authorized") { state = state.copy(detail = it) }).addTo(disposables)
            }
        }
    }

    /**
     * Prefers the transfer's id over the restored one, and may yield 0 when neither is set.
     */
    private fun prepareLocalMobileTransactionId() = if (isNotDefaultMobileTransactionId(transfer.mobileTransactionId)) transfer.mobileTransactionId else state.mobileTransactionId

    private fun isTheSameStatus(status: String) = status == "AUTHORIZED" && transfer.direction == TelmedexPaymentContract.PaymentStatusDirection.AUTHORIZED

    private fun isBlankStatus(status: String) = status.isBlank()

    override fun cancelTransaction() {
        // Computed once so the abort call and the state update use the same id.
        val mobileTransactionId = prepareLocalMobileTransactionId()
        paymentUseCase.abortPaymentForIds(transfer.mopId, mobileTransactionId).subscribeWith(ViewModelCompletableObserver(this) {
            // Once the abort completes, state takes the aborted status and id.
            state = state.copy(status = TelmedexPaymentContract.STATUS_ABORTED, mobileTransactionId = mobileTransactionId)
        }).addTo(disposables)
    }

    /**
     * Zero marks an unset id throughout this class.
     */
    private fun isNotDefaultMobileTransactionId(mobileTransactionId: Long) = mobileTransactionId != 0L

    override fun getDefaultViewState() = TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewState()

}
