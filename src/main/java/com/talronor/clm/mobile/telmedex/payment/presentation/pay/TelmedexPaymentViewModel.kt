/*
 * A view model for the payment screen that loads the signed-in customer and requests payment
 * methods as soon as it is built, then checks for a pending mobile transaction when asked. Each
 * result becomes a new view state made by copying the current state and changing only the affected
 * fields. Subscriptions are added to disposables. The pending check chains two calls, and its
 * error handling always clears progress and falls back to the empty transaction.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentUseCase
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPendingMobileTransaction
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentViewModel(app: Application) : TelmedexViewModel<TelmedexPaymentViewState>(app), TelmedexPaymentContract.TelmedexPaymentViewModel {

    /**
     * The three use cases are resolved once, from the application's injector, when the view model
     * is constructed.
     */
    private val memberUseCase = app.injector().instance<TelmedexMemberUseCase>()
    private val paymentUseCase = app.injector().instance<TelmedexPaymentUseCase>()
    private val paymentIdentifierUseCase = app.injector().instance<TelmedexPaymentIdentifierUseCase>()

    /**
     * Both loads start in the constructor, so no caller has to trigger them. Only the customer
     * result is written into state here.
     */
    init {
        getCustomer()
        updatePaymentMethods()
    }

    private fun getCustomer() {
        // The optional's value may be absent, in which case the state's customer is set to that
        // empty value as is.
        memberUseCase.getCustomer()
                .subscribeWith(ViewModelObserver(this, ::getCustomer.name) { customer: ClmOptional<CustomerDetails> ->
                    setState(state.copy(customer = customer.value))
                })
                .addTo(disposables)

    }

    private fun updatePaymentMethods() {
        // When no payment identifiers are available, the let block is skipped and no fetch of
        // payment methods happens.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let { paymentIdentifier ->
            paymentUseCase.fetchPaymentMethods(paymentIdentifier.uuidApplication)
                    .subscribeWith(ViewModelCompletableObserver(this, ::updatePaymentMethods.name))
                    .addTo(disposables)
        }
    }

    override fun checkPendingTransactions() {
        // A transaction ID of 0 from the check means nothing is pending. Only a non-zero ID
        // triggers a second call to read that transaction's status. Either way the result is an
        // TelmedexPendingMobileTransaction, with ID 0 and status "UNDEFINED" used as the "none"
        // value.
        paymentUseCase.pendingMobileTransactionCheck()
                .flatMap { response ->
                    if (response.mobileTransactionId != 0L)
                        // The returned ID comes from the first response, and the status comes from
                        // the second. A failure in either call reaches onError below.
                        paymentUseCase.fetchSingleMobileTransactionFor(response.mobileTransactionId).map { transaction -> TelmedexPendingMobileTransaction(response.mobileTransactionId, transaction.status) }
                    else Single.just(TelmedexPendingMobileTransaction(0, "UNDEFINED"))
                }
                .subscribeWith(object : DisposableSingleObserver<TelmedexPendingMobileTransaction>() {
                    // A successful result replaces the transaction data and turns off progress in
                    // one state update.
                    override fun onSuccess(it: TelmedexPendingMobileTransaction) {
                        setState(state.copy(showProgress = false, data = it))
                    }

                    override fun onError(e: Throwable) {
                        // A blocked-service ApiError hides the button without posting an error
                        // event. Every other error posts an ErrorResult. In those branches
                        // hideButton keeps whatever value the copied state already had.
                        if(e is ApiError) {
                            if(e.error == "SERVICE_TEMPORARY_BLOCKED") {
                                setState(state.copy(showProgress = false, hideButton = true, data = TelmedexPendingMobileTransaction(0, "UNDEFINED")))
                            } else {
                                setState(state.copy(showProgress = false, data = TelmedexPendingMobileTransaction(0, "UNDEFINED")))
                                postEvent(ErrorResult(e))
                            }
                        }
                        else {
                            setState(state.copy(showProgress = false, data = TelmedexPendingMobileTransaction(0, "UNDEFINED")))
                            postEvent(ErrorResult(e))
                        }

                    }

                })
                .addTo(disposables)
    }

    /**
     * The flag is passed to the member use case unchanged. The completable observer is tagged with
     * this method's name.
     */
    override fun updateCustomer(forced: Boolean) {
            memberUseCase.updateCustomer(forced)
                    .subscribeWith(ViewModelCompletableObserver(this, ::updateCustomer.name))
                    .addTo(disposables)
    }

    /**
     * The first state is the contract's view state built with its default values.
     */
    override fun getDefaultViewState(): TelmedexPaymentViewState = TelmedexPaymentViewState()
}
