/*
 * Builds the ordered list of payment methods for the payment methods screen and shows a progress
 * bar while it loads. On construction it turns the progress bar on, starts a non-forced fetch of
 * payment methods, then subscribes to the use case's payment-methods stream. Each non-null
 * emission is sorted into display order and written to the view state, which also clears the
 * progress bar. The first emission that has pending card enrollments starts one forced fetch, and
 * isRun stops that from happening again.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentMethodsViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexPaymentContract.TelmedexPaymentMethodsViewState>(
        app
    ), TelmedexPaymentContract.TelmedexPaymentMethodsViewModel {

    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase =
        app.injector.instance()

    private val paymentIdentifierUseCase : TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = app.injector.instance()

    /**
     * Set once a forced refresh has been started because of pending enrollments. It is never
     * reset, so this path forces at most one refresh per ViewModel instance.
     */
    private var isRun: Boolean = false

    /**
     * The progress bar is set before any fetch starts. Both the completed fetch and the first
     * emission from getPaymentMethods clear it, whichever comes first.
     */
    init {
        state = state.copy(showProgressBar = true)
        updatePaymentMethods(false)
        getPaymentMethods()
    }

    private fun getPaymentMethods() {
        paymentUseCase.getPaymentMethods()
            .subscribeWith(ViewModelObserver(this, "getPaymentMethods", onNext = {
                it.value?.run {
                    // Later emissions with pending enrollments are ignored once isRun is set. This
                    // includes any emissions that follow the forced fetch.
                    if (isRefreshingRequired(this)) {
                        updatePaymentMethods(true)
                        isRun = true
                    }
                    // Order: Bancontact cards, available cards, pending enrollments, unavailable cards
                    val bancontactCard = mutableListOf<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>()
                    // Cards whose brand is "bcmc" are listed only when this check passes. The two
                    // filters below exclude "bcmc" whether or not the card is available, so
                    // otherwise those cards are dropped entirely.
                    if(PaymentUtils.bancontactHasBeenInstalled(app))
                            bancontactCard.addAll(enrolledCards.filter { card -> card.brand == "bcmc" })
                    // Example with the check passing: available card A, "bcmc" card B, unavailable
                    // card C and pending enrollment P give the order [B, A, P, C]. Without it the
                    // order is [A, P, C].
                    val returnList: MutableList<TelmedexPaymentDataContract.TelmedexUiPaymentType> = mutableListOf()
                    returnList.addAll(bancontactCard)
                    enrolledCards.filter { card -> card.available && card.brand != "bcmc" }.run { if(isNotEmpty()) { returnList.addAll(this) } }
                    returnList.addAll(pendingCardEnrollments)
                    enrolledCards.filter { card -> !card.available && card.brand != "bcmc" }.run { if(isNotEmpty()) { returnList.addAll(this) } }
                    state = state.copy(showProgressBar = false, paymentMethods = returnList)
                }
            })).addTo(disposables)
    }

    private fun isRefreshingRequired(methodsOfPayment: TelmedexPaymentDataContract.TelmedexMethodsOfPayment): Boolean =
        methodsOfPayment.pendingCardEnrollments.isNotEmpty() && !isRun

    override fun updatePaymentMethods(forceUpdate: Boolean) {
        // With no payment identifiers, nothing is fetched and showProgressBar is not cleared here.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let {
            // forceUpdate is passed through unchanged. Completion only clears the progress bar,
            // and the list itself arrives through the getPaymentMethods stream.
            paymentUseCase.fetchPaymentMethods(it.uuidApplication, forceUpdate)
                .subscribeWith(
                    ViewModelCompletableObserver(
                        this,
                        "updatePaymentMethods",
                        onComplete = { state = state.copy(showProgressBar = false) })
                ).addTo(disposables)
        }
    }

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexPaymentMethodsViewState =
        TelmedexPaymentContract.TelmedexPaymentMethodsViewState()

}
