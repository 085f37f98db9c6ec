package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexPaymentContract {

    /**
     * cardNumber and securityCode default to null, not empty, so readers must handle null.
     */
    data class TelmedexAddFleetCardViewState(
        val cardNumber: String? = null,
        val securityCode: String? = null,
        val showProgressBar: Boolean = false,
        val payUrl: String = "",
        val mobileTransactionId: Long = 0,
        val mopId: Long = 0,
        val showInternalError: Boolean = false,
        val showInternalInvalidError: Boolean = false,
        val message: String? = null,
        val fieldType: TelmedexAddFleetCardView.FleetCardFieldType = TelmedexAddFleetCardView.FleetCardFieldType.UNDEFINED,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Every field is a primitive or a String, so the whole object serializes as is; a field of a
     * non-Serializable type would make serializing it fail.
     */
    class TelmedexSuccessCardAddedTransfer(
        val mopId: Long = 0L,
        val mobileTransactionId: Long = 0,
        val fromUri: Boolean = false,
        val type: String = ""
    ) : Serializable

    interface TelmedexAddFleetCardViewModel : Architecture.ViewModel<TelmedexAddFleetCardViewState> {
        fun addButtonPressed()
        fun cardNumberChanged(cardNumber: String)
        fun securityCodeChanged(securityCode: String)
        fun isValidateFields(): Boolean
    }

    interface TelmedexAddFleetCardView: Architecture.Screen<TelmedexAddFleetCardPresenter>, BaseView {

        enum class FleetCardFieldType {
            FLEET_CARD_NUMBER,
            SECURITY_CODE,
            /**
             * Used as the default fieldType in TelmedexAddFleetCardViewState.
             */
            UNDEFINED
        }

        fun render(state: TelmedexAddFleetCardViewState)
        fun buttonAddPressed(): Observable<Any>
        fun cardNumberChanged(): Observable<String>
        fun securityCodeChanged(): Observable<String>
        fun hideKeyboard()
        fun showProgressBar()
        fun hideProgressBar()
    }

    /**
     * Declares no members of its own; it only types the presenter of TelmedexAddFleetCardView.
     */
    interface TelmedexAddFleetCardPresenter : Architecture.Presenter

    /**
     * details defaults to null, so render must cope with a state that has no transaction.
     */
    data class TelmedexPaymentMethodConfirmationViewState(
        val mopId: Long = 0L,
        val details: TelmedexPaymentDataContract.TelmedexMobileTransaction? = null,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexPaymentMethodConfirmationViewModel: Architecture.ViewModel<TelmedexPaymentMethodConfirmationViewState> {
        fun updatePaymentMethods()
        fun startUpdateWithTimer(mobileTransactionId: Long)
        /**
         * Read-only here; callers receive it and cannot replace it.
         */
        val transfer: TelmedexSuccessCardAddedTransfer
    }

    interface TelmedexPaymentMethodConfirmationView : Architecture.Screen<TelmedexPaymentMethodConfirmationPresenter>, BaseView {
        fun render(state: TelmedexPaymentMethodConfirmationViewState)
        fun buttonFinishPressed(): Observable<Any>
    }

    interface TelmedexPaymentMethodConfirmationPresenter : Architecture.Presenter

    interface TelmedexPaymentCardDetailsView : Architecture.Screen<TelmedexPaymentCardDetailsPresenter>, BaseView {
        fun render(state: TelmedexPaymentCardDetailsViewState)

        fun buttonSetAsDefaultPressed(): Observable<Any>

        fun buttonRemovePressed(): Observable<Any>

        fun showProgressBar()

        fun hideProgressBar()
    }

    interface TelmedexPaymentCardDetailsPresenter : Architecture.Presenter

}
