/*
 * Drives the debit card screen's view state: at construction it loads the store URL parameter and
 * then, if the Bancontact app is present, fetches the saved payment methods to see whether a
 * Bancontact card is enrolled. Every result replaces the state with a copy of the current one, so
 * fields set by one request survive the others. activate and initBancontact start the same
 * use-case call and differ only in the fields set when it completes. Every subscription is added
 * to disposables.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.debit

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentDebitCardViewModel(override val app: Application) : TelmedexViewModel<TelmedexPaymentContract.TelmedexPaymentDebitCardViewState>(app), TelmedexPaymentContract.TelmedexPaymentDebitCardViewModel {

    /**
     * Both use cases are resolved from the application's injector when the view model is built,
     * before init runs.
     */
    private val synchronizationUseCase = injector(app).instance<SynchronizationContract.SynchronizationUseCase>()

    private val paymentUseCase = injector(app).instance<TelmedexPaymentContract.TelmedexPaymentUseCase>()

    /**
     * This is the starting state, and every copy below builds on it.
     */
    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexPaymentDebitCardViewState = TelmedexPaymentContract.TelmedexPaymentDebitCardViewState()

    init {
        // Both requests start at construction, before a caller can invoke activate or
        // initBancontact.
        getParameter()
        checkIfApplicationHasBeenInstalled()
    }

    private fun getParameter() {
        // The parameter is looked up by this fixed key.
        synchronizationUseCase.getParameter("BANCONTACT_GOOGLE_STORE_URL")
                .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, "getParameter") {
                    // An empty optional leaves storeUrl at its default.
                    it.value?.let {
                        // Here it is the Parameter, which shadows the outer optional, so it.value
                        // is the parameter's own value.
                        state = state.copy(storeUrl = it.value)
                    }
                })
                .addTo(disposables)
    }

    private fun checkIfApplicationHasBeenInstalled() {
        // Payment methods are fetched only when PaymentUtils reports Bancontact installed.
        // Otherwise only isNotInstalledBancontact is set.
        if (PaymentUtils.bancontactHasBeenInstalled(app)) {
            checkBancontactStatus()
        } else {
            state = state.copy(isNotInstalledBancontact = true)
        }
    }

    private fun checkBancontactStatus() {
        // Shows the progress bar on subscribe. Only a result holding a value clears it and sets
        // isActivated.
        paymentUseCase.getPaymentMethods()
                .doOnSubscribe { state = state.copy(showProgressBar = true) }
                .subscribeWith(ViewModelObserver<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>>(this, "checkBancontactStatus") {
                    // For example, enrolled cards with brands visa and bcmc give isActivated true,
                    // and an empty card list gives false.
                    it.value?.let { paymentMethods ->
                        state = state.copy(
                                showProgressBar = false,
                                isActivated = paymentMethods.enrolledCards.any { it.brand == "bcmc" }
                        )
                    }
                })
                .addTo(disposables)
    }

    /**
     * Makes the same initBancontact call as initBancontact(), but on completion it only sets
     * afterActivate.
     */
    override fun activate() {
        // Progress is not shown while this runs.
        paymentUseCase.initBancontact()
                .subscribeWith(ViewModelCompletableObserver(this, "activate") {
                    state = state.copy(afterActivate = true)
                })
                .addTo(disposables)
    }

    /**
     * On completion it sets showProgressBar false and initialized true.
     */
    override fun initBancontact() {
        paymentUseCase.initBancontact()
                .subscribeWith(ViewModelCompletableObserver(this, "initBancontact") {
                    state = state.copy(showProgressBar = false, initialized = true)
                })
                .addTo(disposables)
    }

}
