/*
 * Wraps the address repository for the member screens. Edits and deletes are network Completables
 * chained through the scheduler and error transformers. editAddress first copies hidden fields
 * from the stored record onto the incoming address, then sends it, and writes it locally only once
 * the send succeeds. Lookups, selection and adding are handed to the repository with no
 * transformers, so callers choose threads and handle errors themselves.
 */
package com.talronor.clm.mobile.telmedex.member.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class TelmedexAddressUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val addressRepository: TelmedexMemberContract.TelmedexAddressRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexMemberContract.TelmedexAddressUseCase {

    override fun editAddress(address: Address): Completable {
        // When the repository has no stored copy for this id, the let block is skipped and the
        // address is sent with whatever values it already holds.
        val addressSimple = addressRepository.getAddressSimple(address.id)
        // Keep the fields that the edit form does not expose
        addressSimple?.let {
            // These assignments change the caller's Address object in place, so the caller sees
            // the stored values after this call, even if the request later fails.
            address.active = it.active
            address.email = it.email
            address.region = it.region
            address.phone = it.phone
            address.mobile = it.mobile
        }

        // doOnComplete runs only after the edit completes, so a failed request leaves the local
        // copy unchanged.
        return addressRepository.editAddress(address)
            .doOnComplete { addressRepository.saveAddress(address) }
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Unlike editAddress, only the foreground switch and error handling are composed here.
     */
    override fun deleteAddress(addressId: Long): Completable {
        return addressRepository.deleteAddress(addressId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * This method and the ones below return the repository stream as is, with no scheduler or
     * error handling added.
     */
    override fun observeCustomerAddresses(): Observable<List<TelmedexMemberDataContract.TelmedexCustomerAddress>> =
        addressRepository.observeAddress()

    override fun getAddress(addressId: Long): Single<Address> {
        return addressRepository.getAddress(addressId)
    }

    override fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress) =
        addressRepository.selectAddress(address)

    override fun selectAddress(addressId: Long) = addressRepository.selectAddress(addressId)

    override fun addAddress(address: Address) = addressRepository.addAddress(address)
}
