/*
 * Builds the state for one payment transaction's detail screen from mobileTransactionId.
 * Construction starts a server fetch and an observation of the stored transaction, and both are
 * held in disposables; the state comes only from the observation.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentTransactionDetailsViewModel(
    app: Application,
    private val mobileTransactionId: Long
) : TelmedexViewModel<TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsViewState>(app),
    TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()

    init {
        // Set before either subscription, so the first render shows progress.
        setState { copy(showProgress = true) }
        paymentUseCase.fetchMobileTransactionFor(mobileTransactionId)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
        // A stored copy may arrive before the fetch ends. An empty optional leaves the state
        // unchanged, so progress stays on until a value comes.
        paymentUseCase.getMobileTransactionFor(mobileTransactionId)
            .subscribeWith(ViewModelObserver(this, onNext = { transaction ->
                transaction.value?.let { setState { copy(paymentTransaction = it, showProgress = false) } }
            }))
            .addTo(disposables)
    }

    override fun getMobileTransactionId() = mobileTransactionId

    override fun getDefaultViewState() = TelmedexTransactionsContract.TelmedexPaymentTransactionDetailsViewState()
}
