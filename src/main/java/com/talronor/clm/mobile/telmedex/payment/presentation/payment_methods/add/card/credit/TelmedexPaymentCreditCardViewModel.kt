/*
 * Holds the state of the credit-card screen, filled once from the enrollment transfer. It also
 * refreshes the stored payment methods through the payment use case, using the application UUID
 * supplied by the payment-identifier use case. Both use cases are resolved from the application
 * injector when the object is built.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.credit

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexPaymentCreditCardViewModel(
    app: Application,
    override val transfer: TelmedexPaymentContract.TelmedexEnrollPaymentTransfer
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexPaymentCreditCardViewState>(app),
    TelmedexPaymentContract.TelmedexPaymentCreditCardViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = app.injector.instance()
    private val paymentIdentifierUseCase: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = app.injector.instance()


    init {
        // Only payUrl, mobileTransactionId and isPending are overwritten, and every other field
        // keeps its current value.
        setState(state.copy(
            payUrl = transfer.payUrl,
            mobileTransactionId = transfer.mobileTransactionId,
            isPending = transfer.isPending
        ))
    }

    override fun updatePaymentMethods() {
        // When no identifiers are returned, no fetch is started and nothing is reported. Otherwise
        // the subscription is added to disposables, and this view model observes its completion.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let {
            paymentUseCase.fetchPaymentMethods(it.uuidApplication, true)
                .subscribeWith(ViewModelCompletableObserver(this)).addTo(disposables)
        }
    }

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexPaymentCreditCardViewState = TelmedexPaymentContract.TelmedexPaymentCreditCardViewState()
}
