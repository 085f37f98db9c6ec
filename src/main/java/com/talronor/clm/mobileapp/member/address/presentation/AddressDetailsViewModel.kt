/*
 * Holds the address form state and sends it to the address use case for saving. When it is
 * constructed with an id other than NO_ADDRESS_ID, it loads that address once and copies it into
 * the state, flagging the default address by its id. Each field change replaces the matching state
 * field through copy. saveAddress builds an Address from the current state and chooses edit or add
 * by the same id check. A completed save sets saved in the state, while a failed load is only
 * logged.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import android.app.Application

import com.talronor.clm.mobileapp.core.data.model.realm.Address
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.AddressContract
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class AddressDetailsViewModel(val app: Application, val addressId: Long = NO_ADDRESS_ID)
    : BaseViewModel<AddressContract.AddressDetailsViewState>(app), AddressContract.AddressDetailsViewModel {

    /**
     * Declared above init, so it is resolved before init uses it to load the address.
     */
    private val useCase = (injector(app) as KodeinAwareBase)
            .kodein
            .instance<AddressContract.AddressUseCase>()

    init {
        if (addressId != NO_ADDRESS_ID) {
            // The load subscription is kept in disposables along with the save subscriptions.
            useCase.getAddress(addressId).subscribeWith(GetAddressObserver())
                .addTo(disposables)
        }
    }

    override fun nameChanged(name: String) {
        // Each change copies the whole current state, so the other fields, isDefaultAddress and
        // saved carry over unchanged.
        setState(getState().copy(name = name))
    }

    override fun addressChanged(address: String) {
        setState(getState().copy(address = address))
    }

    override fun cityChanged(city: String) {
        setState(getState().copy(city = city))
    }

    override fun postalCodeChanged(postalCode: String) {
        setState(getState().copy(postCode = postalCode))
    }

    /**
     * With addressId 42, the built Address goes to editAddress. With the default of -1, it goes to
     * addAddress and still carries id -1.
     */
    override fun saveAddress() {
        with(getState()) {
            Address(
                    id = addressId,
                    name = name,
                    street = address,
                    city = city,
                    postalCode = postCode
            )
        }.apply {
            if(addressId != NO_ADDRESS_ID)
                useCase.editAddress(this).subscribeWith(SaveAddressObserver()).addTo(disposables)
            else
                useCase.addAddress(this).subscribeWith(SaveAddressObserver()).addTo(disposables)
        }
    }


    override fun getDefaultViewState(): AddressContract.AddressDetailsViewState = AddressContract.AddressDetailsViewState()


    inner class GetAddressObserver: ViewModelSingleObserver<com.talronor.clm.mobileapp.core.data.model.Address>(this@AddressDetailsViewModel){
        override fun onSuccess(t: com.talronor.clm.mobileapp.core.data.model.Address) {
            super.onSuccess(t)
            with(t){
                // Only the address whose id equals SINGLETON_ID sets isDefaultAddress to true.
                // Other addresses leave its current value in place.
                if(id == SINGLETON_ID) {
                    setState(
                        getState().copy(
                            name = name,
                            address = street,
                            city = city,
                            postCode = postalCode,
                            isDefaultAddress = true
                        )
                    )
                } else{
                    setState(
                        getState().copy(
                            name = name,
                            address = street,
                            city = city,
                            postCode = postalCode
                        )
                    )
                }
            }
        }

        // Only logs the error and does not call super, so the state is left unchanged and the
        // fields keep their current values.
        override fun onError(e: Throwable) {
            ClmLogger.log("ErrorResult: $e")
            ClmLogger.log("ViewModelSingleObserver | " + (viewModel as Any).javaClass.name + "-" + TAG)
        }
    }


    inner class SaveAddressObserver: ViewModelCompletableObserver(this@AddressDetailsViewModel){
        override fun onComplete() {
            // saved is set only after the add or edit call completes without error.
            super.onComplete()
            setState(
                getState().copy(
                    saved = true
                )
            )
        }
    }

    companion object {
        /**
         * -1 marks an address that is not yet stored. It skips the initial load and selects the
         * add path on save.
         */
        const val NO_ADDRESS_ID = -1L
    }
}
