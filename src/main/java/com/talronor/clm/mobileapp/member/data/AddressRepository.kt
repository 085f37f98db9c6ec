/*
 * Manages the member's addresses: every address lives in the local store, and only the one whose
 * id is SINGLETON_ID is also sent to the remote customer record. The address flagged active counts
 * as the selected one, and selectAddress and deleteAddress keep that flag on a stored address.
 * Editing the SINGLETON_ID address builds a full SendCustomer from the stored CustomerDetails,
 * fetches a token, then calls editCustomer. Editing any other address completes without doing
 * anything.
 */
package com.talronor.clm.mobileapp.member.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.talronor.clm.mobileapp.member.data.model.SendAddress
import com.talronor.clm.mobileapp.member.data.model.SendAttributes
import com.talronor.clm.mobileapp.member.data.model.SendCustomer
import com.talronor.clm.mobileapp.member.data.model.SendPermissions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: RestMemberRepository,
    private val tokenRepository: Architecture.TokenRepository
) : AddressContract.AddressRepository {

    override fun getAddressSimple(addressId: Long): Address? {
        return localRepository.getByField(Address::class.java, addressId, "id")
    }

    override fun addAddress(address: Address): Completable {
        return Completable.fromCallable {
            // The new id is the highest stored id plus one (ids 1, 4, 2 give 5); with no stored
            // addresses it falls back to SINGLETON_ID.
            val id = localRepository.getList(Address::class.java)
                .sortedBy { it.id }
                .reversed()
                .firstOrNull()
                ?.let {
                    it.id + 1
                } ?: SINGLETON_ID

            address.id = id
            // New addresses start unselected; selectAddress is what makes one active.
            address.active = false

            saveLocalAddress(address)
        }
    }

    override fun editAddress(address: Address): Completable {
        // The remote edit below is only for the SINGLETON_ID address, and nothing is saved locally
        // in either branch.
        return if (address.id == SINGLETON_ID) {
            // This runs when the method is called, not on subscription, so a missing
            // CustomerDetails or null permissions throws straight to the caller.
            val data = localRepository.get(CustomerDetails::class.java) as CustomerDetails
            val permissions = data.permissions!!.let {
                SendPermissions(
                    adverts = it.adverts,
                    email = it.email,
                    facebook = it.facebook,
                    info = it.info,
                    post = it.post,
                    sms = it.sms,
                    phone = it.phone
                )
            }

            // The email comes from the stored details; the other fields come from the edited
            // address, with nulls sent as empty strings.
            val sendAddress = SendAddress(
                email = data.address?.email ?: "",
                street = address.street ?: "",
                postalCode = address.postalCode ?: "",
                city = address.city ?: "",
                phone = address.phone ?: "",
                house = address.house ?: "",
                country = address.country ?: ""
            )

            val sendAttributes = mutableListOf<SendAttributes>().let { list ->
                data.attributes.forEach { item ->
                    list.add(SendAttributes(item.code, item.value))
                }
                list
            }

            val customer = SendCustomer(
                address = sendAddress,
                firstName = data.firstName,
                lastName = data.lastName ?: "",
                birthDate = data.birthDate,
                login = data.login,
                mainIdentifier = data.mainIdentifier,
                permissions = permissions,
                pointExpirationDisabled = data.pointExpirationDisabled,
                preferredChannel = data.preferredChannel,
                title = data.title,
                attributes = sendAttributes,
                gender = data.gender
            )

            // The token result is observed on the io scheduler, so editCustomer is called there.
            tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    remoteRepository.editCustomer(it.token, customer)
                }
        } else Completable.complete()
    }

    override fun getAddresses(): Single<List<Address>> {
        return Single.fromCallable {
            localRepository.getList(Address::class.java)
        }
    }

    override fun getAddress(addressId: Long): Single<Address> {
        return Single.fromCallable {
            localRepository.getByField(Address::class.java, addressId, "id")
        }
    }

    override fun observeSelectedAddress(): Observable<Address> =
        localRepository.getObservableList(Address::class.java)
            .map {
                // If no address is active, first throws NoSuchElementException and the stream ends
                // with that error.
                it.first { address ->
                    address.active
                }
            }

    override fun deleteAddress(address: Address): Completable {
        // The SINGLETON_ID address can't be deleted; subscribers get
        // ForbiddenAddressModificationException.
        return if (address.id == SINGLETON_ID) {
            Completable.error(AddressContract.ForbiddenAddressModificationException())
        } else Completable.fromCallable {
            // When the selected address is deleted, whatever localRepository.get returns is marked
            // active and saved first, so that address becomes the selection.
            if (address.active) {
                localRepository.get(Address::class.java)?.let {
                    it.active = true
                    saveLocalAddress(it)
                }
            }

            localRepository.delete(address)
        }
    }

    override fun saveLocalAddress(address: Address) {
        localRepository.save(address)
    }

    override fun selectAddress(address: Address): Completable {
        // This runs on the Android main thread because of the subscribeOn below.
        return Completable.fromCallable {
            // The copy is changed and then saved as a whole. Every flag is cleared and then the
            // entry with the same id is set active. If no id matches, all addresses are saved as
            // inactive.
            val addresses = localRepository.getListCopy(Address::class.java)
            addresses.map {
                it.active = false
                it
            }.firstOrNull { it.id == address.id }?.active = true

            localRepository.save(addresses)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }
}
