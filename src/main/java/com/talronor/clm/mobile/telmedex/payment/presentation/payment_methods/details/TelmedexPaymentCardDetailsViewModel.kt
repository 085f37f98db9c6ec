/*
 * Backs a screen showing one enrolled payment card, identified by mopId. On creation it shows the
 * progress bar, asks the use case to fetch that card, and subscribes to the card stream, which
 * hides the progress bar once a card arrives. setAsDefault and removeCard each read the payment
 * identifiers and run one completable call, with the progress bar shown while it runs. On success,
 * both refresh the payment-method list, and setAsDefault also refetches the card. Every
 * subscription is added to disposables, so all of them end together with the view model.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexPaymentCardDetailsViewModel(
    app: Application,
    override val mopId: Long
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexPaymentCardDetailsViewState>(app),
    TelmedexPaymentContract.TelmedexPaymentCardDetailsViewModel {

    /**
     * Both use cases are resolved from the application's Kodein injector when the view model is
     * constructed.
     */
    private val paymentUseCase = injector(app).instance<TelmedexPaymentContract.TelmedexPaymentUseCase>()
    private val paymentIdentifierUseCase =
        injector(app).instance<TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase>()

    init {
        // The progress bar is set before either subscription starts, so the loading state holds
        // until getEnrolledCard sees its first non-null card.
        state = state.copy(showProgressBar = true)
        updateEnrolledCard()
        getEnrolledCard()
    }

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexPaymentCardDetailsViewState =
        TelmedexPaymentContract.TelmedexPaymentCardDetailsViewState()

    private fun updateEnrolledCard() {
        // When getPaymentIdentifiers returns null, no fetch is made, but the stream from
        // getEnrolledCard can still deliver a card.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let { identifiers ->
            paymentUseCase.fetchEnrolledCard(identifiers.uuidApplication, mopId)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
        }
    }

    private fun getEnrolledCard() {
        // Emissions whose value is null are ignored, so showProgressBar stays true until a card
        // exists for mopId.
        paymentUseCase.getEnrolledCardForMopId(mopId)
            .subscribeWith(ViewModelObserver(
                this,
                onNext = { enrolledCard ->
                    enrolledCard.value?.let { card ->
                        state = state.copy(details = card, showProgressBar = false)
                    }
                }
            ))
            .addTo(disposables)
    }

    override fun setAsDefault() {
        // With null identifiers, setAsDefault does nothing at all and no progress is shown.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let { identifiers ->
            paymentUseCase.editEnrolledCard(
                identifiers.uuidApplication,
                mopId,
                TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel(defaultFlag = true)
            )
                .doOnSubscribe {
                    state = state.copy(showProgressBar = true)
                }
                .doOnError {
                    // The observer's onComplete runs only on success, so an error resets it here.
                    state = state.copy(showProgressBar = false)
                }
                .doOnComplete {
                    // doOnComplete runs before the observer's onComplete. The two refreshes are
                    // therefore started but not awaited before the progress bar is hidden.
                    updateEnrolledCard()
                    updatePaymentMethods(identifiers.uuidApplication)
                }
                .subscribeWith(ViewModelCompletableObserver(
                    this,
                    onComplete = {
                        state = state.copy(showProgressBar = false)
                    }
                ))
                .addTo(disposables)
        }
    }

    override fun removeCard() {
        // Removal needs both uuidEncryption and uuidApplication, whereas editing uses only
        // uuidApplication.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let { identifiers ->
            paymentUseCase.removeEnrolledCard(
                identifiers.uuidEncryption,
                identifiers.uuidApplication,
                mopId,
            )
                .doOnSubscribe {
                    state = state.copy(showProgressBar = true)
                }
                .doOnError {
                    state = state.copy(showProgressBar = false)
                }
                .doOnComplete {
                    // The list refresh starts before isSuccessfulRemoved is set in the observer's
                    // onComplete.
                    updatePaymentMethods(identifiers.uuidApplication)
                }
                .subscribeWith(ViewModelCompletableObserver(
                    this,
                    onComplete = {
                        state = state.copy(isSuccessfulRemoved = true, showProgressBar = false)
                    }
                ))
                .addTo(disposables)
        }
    }

    /**
     * Only completion or error is observed here, and neither changes this view model's state.
     */
    private fun updatePaymentMethods(uuidApplication: String) {
        paymentUseCase.fetchPaymentMethods(uuidApplication, true)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }
}
