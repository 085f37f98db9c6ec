/*
 * Holds the add-fleet-card form state and enrolls the entered card as a payment method. Text
 * callbacks copy the card number and security code into the view state. isValidateFields checks
 * them and sets field-specific error flags. addButtonPressed sends both values, with the stored
 * payment identifiers, to the enrollment use case. While the request runs, showProgressBar is on;
 * on success the returned mopId is stored, and on failure the error is shown on the card number
 * field or posted as an ErrorResult event.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.fleet

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo

class TelmedexAddFleetCardViewModel(
    app: Application
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexAddFleetCardViewState>(app), TelmedexPaymentContract.TelmedexAddFleetCardViewModel {

    /**
     * Both use cases are resolved from the application's Kodein injector when the view model is
     * built.
     */
    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()
    private val paymentIdentifierUseCase: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = injector(app).instance()

    override fun cardNumberChanged(cardNumber: String) {
        setState(getState().copy(cardNumber = cardNumber))
    }

    override fun securityCodeChanged(securityCode: String) {
        setState(getState().copy(securityCode = securityCode))
    }

    override fun addButtonPressed() {
        // If no payment identifiers are returned, the let block is skipped, so no request is sent
        // and the state, including the progress bar, is left unchanged. This method does not
        // validate; it reads the card number and security code from the state as they are at this
        // moment.
        with(paymentIdentifierUseCase.getPaymentIdentifiers()) {

            this?.let {
                paymentUseCase
                    .enrollPaymentMethod(
                        TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod(
                            type = TelmedexPaymentDataContract.TYPE_FLEET,
                            uuidEnc = it.uuidEncryption,
                            uuidApp = it.uuidApplication,
                            pan = getState().cardNumber,
                            cdc = getState().securityCode
                        )
                    )
                    .doOnSubscribe { setState(getState().copy(showProgressBar = true)) }
                    .subscribeWith(object : DisposableSingleObserver<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>() {
                        // Success turns off the progress bar and keeps the enrolled method's mopId
                        // in the state.
                        override fun onSuccess(paymentMethod: TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod) {
                            setState(getState().copy(showProgressBar = false, mopId = paymentMethod.mopId))
                        }

                        override fun onError(e: Throwable) {
                            // Cancelled and expired cards keep the server message and attach it to
                            // the card number field. Any other ApiError, or any other Throwable,
                            // clears the message, sets UNDEFINED and posts an ErrorResult event.
                            if (e is ApiError) {
                                when (e.error) {
                                    TelmedexPaymentDataContract.ENROLL_CARD_CANCELLED -> {
                                        setState(getState().copy(showProgressBar = false, message = e.message, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.FLEET_CARD_NUMBER))
                                    }
                                    TelmedexPaymentDataContract.ENROLL_CARD_EXPIRED -> {
                                        setState(getState().copy(showProgressBar = false, message = e.message, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.FLEET_CARD_NUMBER))
                                    }
                                    else -> {
                                        setState(getState().copy(showProgressBar = false, message = null, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.UNDEFINED))
                                        postEvent(ErrorResult(e))
                                    }
                                }
                            } else {
                                setState(getState().copy(showProgressBar = false, message = null, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.UNDEFINED))
                                postEvent(ErrorResult(e))
                            }
                        }
                    })
                    .addTo(disposables)
            }
        }
    }

    /**
     * The infix `and` does not short-circuit, so both checks always run and both may set state. If
     * both fail, the security code check runs last, and its SECURITY_CODE fieldType is the one
     * left in the state.
     */
    override fun isValidateFields(): Boolean {
        return isValidateCardNumber() and
                isValidateSecurityCode()
    }

    private fun isValidateCardNumber(): Boolean {
        // Elvis binds tighter than ==, so a null or empty number counts as length 0 and sets
        // showInternalError. A number of 1 to 5 characters, for example "12345" with length 5,
        // sets showInternalInvalidError instead. Spaces count toward the length.
        if (getState().cardNumber?.length ?: 0 == 0) {
            setState(getState().copy(showProgressBar = false, showInternalError = true, message = null, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.FLEET_CARD_NUMBER))
            return false
        } else if ((getState().cardNumber?.length ?: 0) < 6) {
            setState(getState().copy(showProgressBar = false, showInternalInvalidError = true, message = null, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.FLEET_CARD_NUMBER))
            return false
        }
        return true
    }

    private fun isValidateSecurityCode(): Boolean {
        // Null, empty or whitespace-only codes fail; no length or digit rule applies.
        if (getState().securityCode.isNullOrBlank()) {
            setState(getState().copy(showProgressBar = false, showInternalError = true, message = null, fieldType = TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType.SECURITY_CODE))
            return false
        }
        return true
    }

    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexAddFleetCardViewState {
        return TelmedexPaymentContract.TelmedexAddFleetCardViewState()
    }
}
