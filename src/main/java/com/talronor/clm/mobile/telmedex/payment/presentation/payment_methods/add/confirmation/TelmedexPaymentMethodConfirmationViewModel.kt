/*
 * Drives the confirmation screen after a payment method is added. Construction records the mop id
 * from the transfer, resolves a mobile transaction id, and clears the stored copy of that id. It
 * then starts a remote refresh and a subscription to the transaction's details, which are copied
 * into the view state for the screen to render. Every subscription added in this class goes into
 * disposables, and an id of 0 means there is no transaction, so nothing is requested. The view can
 * also ask for a delayed refresh or a reload of payment methods.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.confirmation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class TelmedexPaymentMethodConfirmationViewModel(
    app: Application,
    override val transfer: TelmedexPaymentContract.TelmedexSuccessCardAddedTransfer
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewState>(app),
    TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewModel {

    private val paymentIdentifierUseCase: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = injector(app).instance()
    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    init {
        // mopId is copied first, so a nonzero value already marks success before any transaction
        // result arrives.
        state = state.copy(mopId = transfer.mopId)
        // The id is read before the stored preference is reset to "0" below. Reversing these calls
        // would let a fromUri launch read the cleared value and skip both requests.
        val mobileTransactionId = getMobileTransactionId()
        clearMobileTransactionIdLocal()
        updateMobileTransaction(mobileTransactionId)
        getMobileTransactionDetails(mobileTransactionId)
    }

    private fun clearMobileTransactionIdLocal() {
        synchronizationUseCase.setLocalPreference(
            "MOBILE_TRANSACTION_ID",
            "0"
        )
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    private fun getMobileTransactionId(): Long {
        return if(transfer.fromUri) {
            // A missing preference yields 0; a stored value must parse as a Long, otherwise toLong
            // throws.
            synchronizationUseCase.getLocalPreference("MOBILE_TRANSACTION_ID")?.toLong() ?: 0
        } else {
            transfer.mobileTransactionId
        }
    }

    private fun updateMobileTransaction(mobileTransactionId: Long) {
        // Zero means there is no transaction, so no fetch is made.
        if(mobileTransactionId != 0L) {
            paymentUseCase.fetchMobileTransactionFor(mobileTransactionId)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
        }
    }

    private fun getMobileTransactionDetails(mobileTransactionId: Long) {
        if(mobileTransactionId != 0L) {
            paymentUseCase.getMobileTransactionFor(mobileTransactionId)
                .subscribeWith(ViewModelObserver<ClmOptional<TelmedexPaymentDataContract.TelmedexMobileTransaction>>(this) {
                    // An empty optional leaves details unchanged, so the screen keeps what it last
                    // rendered.
                    it.value?.let {
                        state = state.copy(details = it)
                    }
                })
                .addTo(disposables)
        }
    }

    override fun startUpdateWithTimer(mobileTransactionId: Long) {
        // Waits 2000 ms, then on the main scheduler runs a single refresh; a zero id still results
        // in no request.
        Completable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOnMainScheduler {
            updateMobileTransaction(mobileTransactionId)
        }
    }

    override fun updatePaymentMethods() {
        val identifiers = paymentIdentifierUseCase.getPaymentIdentifiers()
        // If no identifiers are stored, no payment method reload is attempted.
        if (identifiers != null) {
            paymentUseCase.fetchPaymentMethods(identifiers.uuidApplication, true)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
        }
    }

    override fun getDefaultViewState() = TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewState()
}
