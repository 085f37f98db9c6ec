/*
 * Defines the contract for a customer's addresses: a use case and repository returning RxJava
 * Single, Completable or Observable results, and three screens for selecting, editing and deleting
 * an address. Each screen has a view with a render method and user-input streams, a view model
 * typed by the state that render takes, and a presenter. Routes, view states and result types sit
 * alongside.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

interface AddressContract {

    interface AddressUseCase : Architecture.UseCase {
        /**
         * Selecting, adding, editing and deleting complete without a value, so callers learn only
         * success or error.
         */
        fun getCustomerAddresses(): Single<List<Address>>
        fun getAddress(addressId: Long): Single<Address>
        fun selectAddress(address: Address): Completable
        fun addAddress(address: Address): Completable
        fun editAddress(address: Address): Completable
        fun deleteAddress(addressId: Long): Completable
    }

    interface AddressRepository : Architecture.Repository {
        fun getAddresses(): Single<List<Address>>
        fun getAddress(addressId: Long): Single<Address>
        /**
         * Unlike getAddress, this returns synchronously and may yield null instead of a Single.
         */
        fun getAddressSimple(addressId: Long): Address?
        fun observeSelectedAddress(): Observable<Address>
        fun addAddress(address: Address): Completable
        fun editAddress(address: Address): Completable
        fun selectAddress(address: Address): Completable
        /**
         * Takes the whole Address, whereas the use case's deleteAddress takes only its id.
         */
        fun deleteAddress(address: Address): Completable
        fun saveLocalAddress(address: Address)
    }

    interface AddressSelectView : Architecture.Screen<AddressSelectPresenter>, BaseView {
        fun render(viewState: AddressSelectViewState)
        fun doneClicks(): Observable<Any>
    }

    interface AddressSelectViewModel : Architecture.ViewModel<AddressSelectViewState> {
        fun selectAddress(address: Address)
    }

    interface AddressSelectPresenter : Architecture.Presenter {
        fun onAddressClicked(address: Address)
        fun onAddAddressClicked()
        fun onEditAddressClicked(address: Address)
        fun onDeleteAddressClicked(address: Address)
    }

    interface AddressDetailsView : Architecture.Screen<AddressDetailsPresenter>, BaseView {
        fun render(viewState: AddressDetailsViewState)
        /**
         * Each field streams its text separately; the matching view model methods take the same
         * values one at a time.
         */
        fun nameChanges(): Observable<String>
        fun addressChanges(): Observable<String>
        fun postalCodeChanges(): Observable<String>
        fun cityChanges(): Observable<String>
        fun saveClicks(): Observable<Any>
    }

    interface AddressDetailsViewModel : Architecture.ViewModel<AddressDetailsViewState> {
        fun nameChanged(name: String)
        fun addressChanged(address: String)
        fun postalCodeChanged(postalCode: String)
        fun cityChanged(city: String)
        fun saveAddress()
    }

    interface AddressDetailsPresenter : Architecture.Presenter

    interface AddressDeleteView : Architecture.Screen<AddressDeletePresenter>, BaseView {
        fun render(state: AddressDeleteViewState)
        fun deleteClicks(): Observable<Any>
    }

    interface AddressDeleteViewModel : Architecture.ViewModel<AddressDeleteViewState> {
        fun deleteAddress()
    }

    interface AddressDeletePresenter : Architecture.Presenter

    /**
     * Serializable so a route can be carried where Java serialization is needed; EditRoute and
     * DeleteRoute hold the address id, while AddRoute and BasketSummaryRoute hold nothing.
     */
    sealed class AddressRoute : Serializable {
        class AddRoute : AddressRoute()
        class EditRoute(val id: Long) : AddressRoute()
        class DeleteRoute(val id: Long) : AddressRoute()
        object BasketSummaryRoute : AddressRoute()
    }

    data class AddressSelectViewState(val customerAddresses: List<Address>)

    /**
     * Every field has a default, so AddressDetailsViewState() is an empty form; saved and message
     * are var and can change on an existing instance.
     */
    data class AddressDetailsViewState(
        val name: String = "",
        val address: String = "",
        val city: String = "",
        val postCode: String = "",
        var saved: Boolean = false,
        var message: String? = null,
        val isDefaultAddress: Boolean = false
    )

    /**
     * The address is nullable and var, so this state can exist before an address is set.
     */
    data class AddressDeleteViewState(var address: Address?)

    class ForbiddenAddressModificationException : Exception()

    class AddressDeletedResult : SuccessResult()

    companion object {
        val ADDRESS_TAG = "Address"
    }

}
