/*
 * Keeps the member's addresses in a local store and exposes them as RxJava streams, with only
 * edits to the singleton-id address sent to the server as a full customer update. Reads and writes
 * go through the wrapped local repository, whose methods this class also delegates to. Selection
 * methods copy the whole address list, reset a flag on every entry and save the list back, so at
 * most one address holds that flag. The singleton-id address cannot be deleted. Work that touches
 * storage is moved between the main thread and the injected executor.
 */
package com.talronor.clm.mobile.telmedex.member.data

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address as BaseAddress
import com.talronor.clm.mobileapp.core.data.model.realm.Address
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.data.RestMemberRepository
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

/**
 * Delegating to localRepository lets calls such as getList inside this class go straight to the
 * injected store.
 */
class TelmedexAddressRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: RestMemberRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexMemberContract.TelmedexAddressRepository, Architecture.LocalRepository by localRepository {

    init {
        // BaseAddress is registered twice, once with Address and once with
        // TelmedexCustomerAddress, and the Telmedex contract type is paired with
        // TelmedexCustomerAddress.
        localRepository.registerType(BaseAddress::class.java, Address::class.java)
        localRepository.registerType(BaseAddress::class.java, TelmedexCustomerAddress::class.java)
        localRepository.registerType(TelmedexMemberDataContract.TelmedexCustomerAddress::class.java, TelmedexCustomerAddress::class.java)
    }

    override fun addAddress(address: BaseAddress): Completable {
        return Single.fromCallable {
            // The next id after the highest stored one; the first address gets the singleton id
            var newId = SINGLETON_ID
            // For stored ids 1, 4 and 2, the maximum is 4, so the new address gets id 5; the
            // passed object itself is changed and then saved.
            getList<BaseAddress>(BaseAddress::class.java).maxByOrNull(BaseAddress::id)?.let { newId = it.id + 1 }
            return@fromCallable address.apply {
                id = newId
                active = false
                isLocationAddress = false
            }
        }.flatMapCompletable { newAddress ->
            saveLocalAddress(newAddress)
        }
    }

    /**
     * The customer is read from storage as soon as this is called, not on subscription; the edited
     * address's street, postal code, city, phone, house and country replace the stored ones, and
     * the local copy is not updated here.
     */
    override fun editAddress(address: BaseAddress): Completable {
        return if (address.id == SINGLETON_ID) {
            (localRepository.get(CustomerDetails::class.java) as CustomerDetails).let { customer ->
                val customerPermissions = customer.permissions.let {
                    // The stored customer must have permissions; a null value throws while the
                    // request is being built.
                    SendPermissions(it!!.adverts, it.email, it.facebook, it.info, it.post, it.sms, it.phone)
                }
                val customerAddress = customer.address.let {
                    // The email is kept from the stored customer address, or set to an empty
                    // string when there is none.
                    SendAddress(it?.email
                        ?: "", address.street, address.postalCode, address.city, address.phone, address.house, address.country)
                }

                var set = ArrayList<SendAttributes>()

                customer.attributes.forEach { value -> set.add(SendAttributes(value.code, value.value)) }

                val sendCustomer = SendCustomer(customerAddress, customer.firstName, customer.lastName
                    ?: "", customer.gender, customer.birthDate, customer.login,
                    customer.mainIdentifier, customerPermissions, null, customer.preferredChannel, customer.title, set)
                // The token's string is sent with the request, and the remote call runs on the io
                // scheduler.
                tokenRepository.getToken().observeOn(Schedulers.io()).flatMapCompletable { token -> remoteRepository.editCustomer(token.token, sendCustomer) }
            }
        } else {
            // Every id other than the singleton id completes without doing any work.
            Completable.complete()
        }
    }

    override fun observeAddress(): Observable<List<TelmedexMemberDataContract.TelmedexCustomerAddress>> {
        return localRepository.getObservableList<TelmedexMemberDataContract.TelmedexCustomerAddress>(TelmedexMemberDataContract.TelmedexCustomerAddress::class.java)
    }

    override fun getAddress(addressId: Long): Single<BaseAddress> {
        val single = Single.fromCallable {
            // The lookup waits until subscription, and an id that is not found makes the Single
            // fail.
            localRepository.getByField<BaseAddress>(BaseAddress::class.java, addressId, "id")!!
        }

        return single
    }

    override fun getAddressSimple(addressId: Long): BaseAddress{
        // Unlike getAddress, this runs at once on the caller's thread and throws when the id is
        // not found.
        return localRepository.getByField<BaseAddress>(BaseAddress::class.java, addressId, "id")!!

    }

    override fun observeSelectedAddress(): Observable<BaseAddress> {
        return localRepository.getObservableList<BaseAddress>(BaseAddress::class.java)
                .flatMap { addresses -> addresses.firstOrNull { it.active }?.let { Observable.just(it) } ?: Observable.empty<BaseAddress>() }
    }

    override fun observeSelectedInvoiceAddress(): Observable<TelmedexMemberDataContract.TelmedexCustomerAddress> {
        // Falls back to the active address when none is marked for invoices
        return localRepository.getObservableList<TelmedexMemberDataContract.TelmedexCustomerAddress>(TelmedexMemberDataContract.TelmedexCustomerAddress::class.java)
            .flatMap { list ->
                (list.firstOrNull { it.isActiveForInvoice } ?: list.firstOrNull { it.active })?.let { Observable.just(it) }
                    ?: Observable.empty<TelmedexMemberDataContract.TelmedexCustomerAddress>()
            }
    }

    override fun deleteAddress(address: BaseAddress): Completable {
        return when (address.id) {
            // An error is returned instead of a deletion, so the singleton-id address survives.
            SINGLETON_ID -> Completable.error(AddressContract.ForbiddenAddressModificationException())
            else -> getAddress(address.id)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.from(threadExecutor))
                    .flatMapCompletable {
                        Completable.fromCallable {
                            localRepository.delete(address)
                        }
                    }
        }
    }

    override fun deleteAddress(addressId: Long): Completable {
        return when (addressId) {
            SINGLETON_ID -> Completable.error(AddressContract.ForbiddenAddressModificationException())
            else -> Completable.fromCallable{ localRepository.delete(BaseAddress::class.java, "id", addressId) }
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    override fun saveLocalAddress(address: BaseAddress): Completable {
        // Saving runs on the executor thread, and completion is delivered on the main thread.
        return Completable.fromCallable { localRepository.save(address) }
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike saveLocalAddress, this saves at once on the caller's thread.
     */
    override fun saveAddress(address: BaseAddress) = localRepository.save(address)

    override fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress): Completable {
        return Completable.fromCallable {
            val addresses = localRepository.getListCopy(TelmedexMemberDataContract.TelmedexCustomerAddress::class.java)
                .also { list -> list.forEach { it.active = false } }

            // Every entry was cleared above, so if no id matches, the saved list ends with no
            // active address.
            addresses.find { it.id == address.id }?.active = true
            localRepository.save(addresses)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun selectAddress(addressId: Long): Completable {
        return Single.fromCallable {
            localRepository.getListCopy(TelmedexMemberDataContract.TelmedexCustomerAddress::class.java)
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .map { list -> list.apply { forEach { it.active = it.id == addressId } } }
                .observeOn(Schedulers.from(threadExecutor))
                .flatMapCompletable { Completable.fromCallable { localRepository.save(it) } }
    }

    override fun selectInvoceAddress(addressId: Long): Completable {
        return Single.fromCallable {
            localRepository.getListCopy(TelmedexMemberDataContract.TelmedexCustomerAddress::class.java)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { list -> list.apply { forEach { it.isActiveForInvoice = it.id == addressId } } }
            .observeOn(Schedulers.from(threadExecutor))
            .flatMapCompletable { Completable.fromCallable { localRepository.save(it) } }
    }
}
