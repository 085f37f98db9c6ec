/*
 * Holds the state of the pending-transaction search. The search runs once at construction and
 * again on every searchPendingTransaction call. Subscribing clears isError, and the result either
 * stores the returned mobileTransactionId or sets isError. The presenter reads only these two
 * fields.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.checking

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo

class TelmedexCheckPendingTransactionViewModel(app: Application) :
    TelmedexViewModel<TelmedexPaymentContract.TelmedexCheckPendingTransactionViewState>(app),
    TelmedexPaymentContract.TelmedexCheckPendingTransactionViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()

    init {
        // Starting in init means the first state already reflects a running search, before any
        // click.
        searchPendingTransaction()
    }

    override fun searchPendingTransaction() {
        paymentUseCase.pendingMobileTransactionCheck()
            .doOnSubscribe { setState { copy(isError = false) } }
            .subscribeWith(object : DisposableSingleObserver<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>() {
                override fun onSuccess(response: TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse) {
                    // isError stays false here, so the presenter branches on this id: a non-zero
                    // id navigates, and 0 shows the animation.
                    setState { copy(mobileTransactionId = response.mobileTransactionId) }
                }

                override fun onError(e: Throwable) {
                    // The stored id is left as it was, and the error branch is checked first by
                    // the presenter.
                    setState { copy(isError = true) }
                }
            })
            .addTo(disposables)
    }

    override fun getDefaultViewState() = TelmedexPaymentContract.TelmedexCheckPendingTransactionViewState()
}
