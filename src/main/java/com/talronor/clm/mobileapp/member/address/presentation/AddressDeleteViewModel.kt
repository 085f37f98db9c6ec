/*
 * Holds the address chosen for deletion and drives its two use-case calls. Constructing it loads
 * the address by id into the view state; deleteAddress then deletes the same id and, on
 * completion, posts AddressDeletedResult for the presenter to handle. Every subscription is added
 * to disposables.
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
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class AddressDeleteViewModel(
    val app: Application,
    private val addressId: Long
) : BaseViewModel<AddressContract.AddressDeleteViewState>(app),
    AddressContract.AddressDeleteViewModel {

    /**
     * Declared above the init block because Kotlin runs initializers in textual order; placed
     * below, it would still be unset when init calls getAddress.
     */
    private val useCase: AddressContract.AddressUseCase =
        (injector(app) as KodeinAwareBase).instance<AddressContract.AddressUseCase>()

    /**
     * The load starts as soon as the view model is constructed, so no separate trigger is needed.
     */
    init {
        useCase.getAddress(addressId)
            .subscribeWith(GetAddressObserver())
            .addTo(disposables)
    }

    override fun deleteAddress() {
        useCase.deleteAddress(addressId)
            .subscribeWith(DeleteAddressObserver())
            .addTo(disposables)
    }

    override fun getDefaultViewState(): AddressContract.AddressDeleteViewState =
        AddressContract.AddressDeleteViewState(null)

    inner class GetAddressObserver :
        ViewModelSingleObserver<Address>(
            viewModel = this@AddressDeleteViewModel
        ) {
        override fun onSuccess(t: Address) {
            super.onSuccess(t)
            // copy replaces only the address, keeping any other fields of the current state.
            state = state.copy(address = t)
        }

        // Errors are only logged; no error event is posted.
        override fun onError(e: Throwable) {
            ClmLogger.log("ErrorResult: $e")
            ClmLogger.log("ViewModelSingleObserver | " + (viewModel as Any).javaClass.name + "-" + TAG)
        }
    }

    inner class DeleteAddressObserver : ViewModelCompletableObserver(
        viewModel = this@AddressDeleteViewModel
    ) {
        override fun onComplete() {
            // This is the result AddressDeletePresenter.handleSuccessEvent matches to show the
            // confirmation and leave the screen.
            this@AddressDeleteViewModel.postEvent(AddressContract.AddressDeletedResult())
            super.onComplete()
        }
    }
}
