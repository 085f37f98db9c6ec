/*
 * View model for the web payment step. It holds the transaction transfer and exposes the
 * transfer's payUrl through view state. The URL is placed in state at construction. Cancelling
 * aborts the payment by its mop and mobile transaction ids, clears the URL at once, and asks to go
 * back once the abort completes.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.secure

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexWeb3dsViewModel(
    app: Application,
    private val transfer: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexWeb3dsViewState>(app),
    TelmedexPaymentContract.TelmedexWeb3dsViewModel {

    private val paymentUseCase = app.injector.instance<TelmedexPaymentContract.TelmedexPaymentUseCase>()

    init {
        // Seeds the default state with the transfer's URL so that the first render loads the
        // payment page.
        setState(state.copy(payUrl = transfer.payUrl))
    }

    override fun getTransfer() = transfer

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexWeb3dsViewState {
        return TelmedexPaymentContract.TelmedexWeb3dsViewState()
    }

    override fun cancelTransaction() {
        // The subscription is added to disposables. Only completion sets goToPreviousScreen, which
        // the presenter turns into router.previousScreen while payUrl stays empty.
        paymentUseCase.abortPaymentForIds(transfer.mopId, transfer.mobileTransactionId)
            .doOnSubscribe {
                // Clears payUrl as soon as the abort is subscribed, before it completes, so any
                // render in between does not load the page again.
                setState(
                    state.copy(
                        payUrl = ""
                    )
                )
            }
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                setState(state.copy(payUrl = "", goToPreviousScreen = true))
            }))
            .addTo(disposables)
    }
}
