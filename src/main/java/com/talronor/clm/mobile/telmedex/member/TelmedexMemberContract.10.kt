package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

/**
 * Contracts for the member email confirmation screens and the address selection screen, each split
 * into view, presenter, view model and view state.
 */
interface TelmedexMemberContract {

    /**
     * Unlike the failed variant below, this view declares no render method, so it receives no view
     * state through this contract.
     */
    interface TelmedexSuccessSentEmailConfirmationView: Architecture.Screen<TelmedexSuccessSentEmailConfirmationPresenter>, BaseView {
        /**
         * Button streams are typed Observable<Any>, so subscribers act on each emission and never
         * on its value.
         */
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
    }

    interface TelmedexFailedSentEmailConfirmationView: Architecture.Screen<TelmedexFailedSentEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
        fun render(state: TelmedexFailedSentEmailConfirmationViewState)
    }

    interface TelmedexSuccessSentEmailConfirmationPresenter: Architecture.Presenter

    interface TelmedexFailedSentEmailConfirmationPresenter: Architecture.Presenter

    /**
     * Every field has a default, so a no-argument instance is a valid initial state: no progress,
     * and empty email, network and sync strings.
     */
    data class TelmedexStatusEmailConfirmationViewState(
            val showProgress: Boolean = false,
            val email: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = ""): BaseViewModel.ApplicationViewState

    interface TelmedexStatusEmailConfirmationViewModel: Architecture.ViewModel<TelmedexStatusEmailConfirmationViewState> {
        fun getToken(): String
        fun updateCustomer()
    }

    interface TelmedexStatusEmailConfirmationView: Architecture.Screen<TelmedexStatusEmailConfirmationPresenter>, BaseView {

        fun render(state: TelmedexStatusEmailConfirmationViewState)
    }

    interface TelmedexStatusEmailConfirmationPresenter: Architecture.Presenter

    /**
     * Defaults let a no-argument instance serve as the initial state, with an empty email until
     * one is set.
     */
    data class TelmedexSuccessEmailConfirmationViewState(
            val email: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexSuccessEmailConfirmationViewModel: Architecture.ViewModel<TelmedexSuccessEmailConfirmationViewState>

    interface TelmedexSuccessEmailConfirmationPresenter: Architecture.Presenter {
        fun onBackPressed()
    }

    interface TelmedexSuccessEmailConfirmationView: Architecture.Screen<TelmedexSuccessEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
        fun render(state: TelmedexSuccessEmailConfirmationViewState)
    }

    data class TelmedexFailedEmailConfirmationViewState(
            val showProgress: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexFailedEmailConfirmationViewModel: Architecture.ViewModel<TelmedexFailedEmailConfirmationViewState> {
        fun getToken(): String
        fun sendEmailConfirmationAgain()
    }

    interface TelmedexFailedEmailConfirmationPresenter: Architecture.Presenter {
        fun onBackPressed()
    }

    interface TelmedexFailedEmailConfirmationView: Architecture.Screen<TelmedexFailedEmailConfirmationPresenter>, BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
        fun render(state: TelmedexFailedEmailConfirmationViewState)
    }

    interface TelmedexAddressSelectViewModel: Architecture.ViewModel<TelmedexAddressSelectViewState> {
        fun getAddresses()
        /**
         * The route is returned as Int, not as TelmedexAddressRoute.
         */
        fun getRoute(): Int
        fun setCheckedAddress(id: Long)
        fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
    }

    enum class TelmedexAddressRoute {
        DEFAULT,
        MATERIAL_REWARD
    }

    interface TelmedexAddressSelectView: Architecture.Screen<TelmedexAddressSelectPresenter>, BaseView {
        fun render(viewState: TelmedexAddressSelectViewState)
        fun doneClicks(): Observable<Any>
    }

    interface TelmedexAddressSelectPresenter: Architecture.Presenter {
        fun onEditAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
        fun onDeleteAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
        fun onAddAddressClicked()
        fun onAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress)
        /**
         * The view model declares the same setCheckedAddress(id: Long) signature, so both layers
         * identify the checked address by a Long id.
         */
        fun setCheckedAddress(id: Long)
    }

}
