/*
 * Holds the address-list state for the select screen. The list starts empty, the customer's
 * addresses are loaded from the use case on creation, and the use case is asked to mark a chosen
 * address. Results arrive through inner observers, which update the state through setState.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.AddressContract
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import io.reactivex.rxkotlin.addTo

class AddressSelectViewModel (app : Application):
    BaseViewModel<AddressContract.AddressSelectViewState>(app), AddressContract.AddressSelectViewModel {
    /**
     * Initialised before the init block that uses it, since Kotlin runs property initialisers and
     * init blocks in declaration order.
     */
    private val useCase: AddressContract.AddressUseCase =
        (app.injector() as KodeinAwareBase).kodein.Instance(AddressUseCaseTypeReference(), null)
    override fun getDefaultViewState(): AddressContract.AddressSelectViewState = AddressContract.AddressSelectViewState(listOf())

    init {
        useCase.getCustomerAddresses().subscribeWith(GetAddressesObserver()).addTo(disposables)
    }

    override fun selectAddress(address: Address) {
        useCase.selectAddress(address).subscribeWith(SelectAddress()).addTo(disposables)
    }

    inner class GetAddressesObserver : ViewModelSingleObserver<List<Address>>(this@AddressSelectViewModel) {

        override fun onSuccess(t: List<Address>) {
            super.onSuccess(t)
            // Replaces only customerAddresses, on a copy of the current state.
            setState(state.copy(customerAddresses = t))
        }

        /**
         * A failure only logs, so the state keeps its previous address list, which is empty if no
         * load has succeeded.
         */
        override fun onError(e: Throwable) {
            ClmLogger.log("ErrorResult: $e")
            ClmLogger.log("ViewModelSingleObserver | ${(viewModel as Any).javaClass.name}-$TAG")
        }
    }

    inner class SelectAddress : ViewModelCompletableObserver(this@AddressSelectViewModel) {

        override fun onComplete() {
            super.onComplete()
            // Sets the current state again rather than a new one; the address list is not reloaded
            // here.
            setState(state)
        }
    }
}
