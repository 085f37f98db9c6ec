/*
 * Drives the select-payment-method screen's state through enrollment of a payment method.
 * enrollPaymentMethod reads the stored payment identifiers, sends an enrollment request through
 * the payment use case, and turns its lifecycle into state. Progress is shown on subscribe and
 * hidden on error; on success the pay URL and mobile transaction id are stored and progress is
 * hidden. The screen's render reacts to that URL, and renderer clears it again.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexSelectPaymentMethodViewModel(override val app: Application) : TelmedexViewModel<TelmedexPaymentContract.TelmedexSelectPaymentMethodViewState>(app),
    TelmedexPaymentContract.TelmedexSelectPaymentMethodViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()
    private val paymentIdentifierUseCase: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = injector(app).instance()

    override fun enrollPaymentMethod() {
        // With no identifiers the method returns before any request, leaving the state untouched,
        // so no progress is shown.
        val paymentIdentifier = paymentIdentifierUseCase.getPaymentIdentifiers() ?: return

        // The request is always built with TYPE_CREDIT and the enroll-card URI from the payment
        // configuration, and the subscription is added to disposables.
        paymentUseCase.enrollPaymentMethod(
            TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod(
                TelmedexPaymentDataContract.TYPE_CREDIT,
                paymentIdentifier.uuidEncryption,
                paymentIdentifier.uuidApplication,
                injector(app).instance<TelmedexPaymentContract.PaymentConfiguration>().URI_PAYMENT_ENROLL_CARD
            ), true
        )
            .doOnSubscribe { setState(state.copy(showProgressBar = true)) }
            .doOnError { setState(state.copy(showProgressBar = false)) }
            .subscribeWith(ViewModelSingleObserver<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>(this) { value ->
                setState(state.copy(payUrl = value.payUrl, mobileTransactionId = value.mobileTransactionId, showProgressBar = false))
            })
            .addTo(disposables)
    }

    override fun renderer() {
        setState(state.copy(payUrl = "", mobileTransactionId = 0L))
    }

    override fun getDefaultViewState() = TelmedexPaymentContract.TelmedexSelectPaymentMethodViewState()
}
