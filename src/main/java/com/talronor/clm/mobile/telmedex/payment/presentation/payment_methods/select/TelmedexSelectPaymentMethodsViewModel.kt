/*
 * Loads the user's enrolled payment cards into view state and lets the user pick one. The
 * constructor starts the load through the payment use case. The progress flag is turned on at
 * subscribe, and the card list is replaced when a result arrives. Selecting a card sends its id to
 * the use case and posts a success event once that completes. All subscriptions are added to the
 * inherited disposables.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.select

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexSelectPaymentMethodsViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewState>(app),
    TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewModel {

    /**
     * Resolved from the app's injector when the view model is built; both loading and selecting go
     * through it.
     */
    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()
    /**
     * Keeps only the latest selection request so a repeated pick can cancel the one still running.
     */
    private var selectDisposable: Disposable? = null

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewState {
        return TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewState()
    }

    /**
     * Runs after the field initializers above, so paymentUseCase is already set when the load
     * starts.
     */
    init {
        getPaymentMethods()
    }

    private fun getPaymentMethods() {
        paymentUseCase
            .getPaymentMethods()
            .doOnSubscribe { state = state.copy(showProgressBar = true) }
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>>(
                this, "adasd"
            ) { res ->
                res.value?.let { paymentMethods ->
                    // Bancontact cards are listed first, and only when the Bancontact app is installed
                    val bcmc = if (PaymentUtils.bancontactHasBeenInstalled(app)) {
                        // Bancontact cards are kept whatever their available flag, while other
                        // brands below must be available.
                        paymentMethods.enrolledCards.filter { it.brand == "bcmc" }
                    } else emptyList()
                    // Example: cards [visa, bcmc, mc unavailable] with Bancontact installed give
                    // [bcmc, visa]; without it, [visa].
                    val rest = paymentMethods.enrolledCards.filter { it.available && it.brand != "bcmc" }
                    state = state.copy(
                        showProgressBar = false,
                        paymentMethods = bcmc + rest
                    )
                } ?: run {
                    // An empty optional still hides the spinner and clears any earlier list.
                    state = state.copy(
                        showProgressBar = false,
                        paymentMethods = emptyList()
                    )
                }
            }).addTo(disposables)
    }

    override fun selectPaymentMethod(mopId: Long) {
        // Cancels a selection still in flight so only the last chosen id can post a success event.
        selectDisposable?.dispose()

        selectDisposable = paymentUseCase
            .selectPaymentMethod(mopId)
            .subscribeWith(ViewModelCompletableObserver(this, "tyur") {
                postEvent(TelmedexPaymentContract.SelectedPaymentMethodSuccessResult())
            })

        // The non-null assertion holds because the field was assigned just above.
        disposables.add(selectDisposable!!)
    }
}
