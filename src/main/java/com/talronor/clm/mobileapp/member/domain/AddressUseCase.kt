/*
 * Runs address operations for the member feature through the address repository, and changes the
 * address before edits and adds. An edit copies fields from the stored simple address into the
 * outgoing address and sends it. The address is saved locally only after the remote edit
 * completes. Scheduling and sync handling are applied to the edit as transformers. The other
 * operations return the repository streams unchanged.
 */
package com.talronor.clm.mobileapp.member.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.member.AddressContract

import io.reactivex.Completable
import io.reactivex.Single

class AddressUseCase(private val addressRepository: AddressContract.AddressRepository,
                     private val schedulerApplier: Architecture.SchedulerApplier,
                     private val applicationState: ApplicationContract.ApplicationState
): UseCase(schedulerApplier, applicationState), AddressContract.AddressUseCase {

    override fun editAddress(address: Address): Completable {
        // Every edited address is sent with house set to "A", which replaces any value from the
        // caller.
        address.house = "A"
        // The stored simple address with the same id overrides the caller's active, email, region,
        // phone and mobile values; if none is found, the caller's values are sent as given.
        val addressSimple = addressRepository.getAddressSimple(address.id)
        if(addressSimple != null) {
            address.active = addressSimple.active
            address.email = addressSimple.email
            address.region = addressSimple.region
            address.phone = addressSimple.phone
            address.mobile = addressSimple.mobile
        }
        // doOnComplete runs only on success, so a failed remote edit leaves the local copy
        // unchanged.
        return addressRepository.editAddress(address)
                .compose(schedulerApplier.changeToForeground())
                .doOnComplete { addressRepository.saveLocalAddress(address) }
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    override fun deleteAddress(addressId: Long): Completable {
        // The address is loaded first and then passed to deleteAddress; if the lookup fails, the
        // error ends the Completable and deleteAddress is never called.
        return addressRepository.getAddress(addressId).flatMapCompletable { addressRepository.deleteAddress(it) }
    }

    override fun getCustomerAddresses(): Single<List<Address>> {
        return addressRepository.getAddresses()
    }

    override fun getAddress(addressId: Long): Single<Address> {
        return addressRepository.getAddress(addressId)
    }

    override fun selectAddress(address: Address): Completable {
        return addressRepository.selectAddress(address)
    }

    override fun addAddress(address: Address): Completable {
        // Sets the same fixed house value as editAddress but skips the merge with stored fields.
        address.house = "A"
        return addressRepository.addAddress(address)
    }
}
