package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

interface TelmedexPaymentContract {

    /**
     * Every field has a default, so the no-argument constructor gives the initial state. Being a
     * data class, copy() can change one flag and keep the rest.
     */
    data class TelmedexPaymentDebitCardViewState (
        val showProgressBar: Boolean = false,
        val isNotInstalledBancontact: Boolean = false,
        val isActivated: Boolean = false,
        val afterActivate: Boolean = false,
        val storeUrl: String = "",
        val initialized: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexSelectPaymentMethodsViewModel: Architecture.ViewModel<TelmedexSelectPaymentMethodsViewState> {
        fun selectPaymentMethod(mopId: Long)
    }

    class SelectedPaymentMethodSuccessResult: SuccessResult()

    /**
     * Elements are typed Any, so whatever renders this list has to check each item's type before
     * using it.
     */
    data class TelmedexSelectPaymentMethodsViewState(
        val showProgressBar: Boolean = false,
        val paymentMethods: List<Any> = emptyList(),
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    data class TelmedexWeb3dsViewState(
        val payUrl: String = "",
        val goToPreviousScreen: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    interface TelmedexWeb3dsViewModel: Architecture.ViewModel<TelmedexWeb3dsViewState> {
        fun cancelTransaction()
        fun getTransfer(): TelmedexCommonTransactionStatusTransfer
    }

    /**
     * The screen is bound to TelmedexWeb3dsPresenter and is handed each whole state through render.
     */
    interface TelmedexWeb3dsView: Architecture.Screen<TelmedexWeb3dsPresenter>, BaseView {
        fun render(state: TelmedexWeb3dsViewState)
    }

    interface TelmedexWeb3dsPresenter: Architecture.Presenter {
        fun toNextScreen()
        fun onBackClick()
    }
}
