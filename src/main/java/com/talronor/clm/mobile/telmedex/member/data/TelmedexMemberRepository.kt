/*
 * Keeps a member's profile in step between a remote API and a local store. Most write methods
 * fetch an auth token, move to the IO scheduler and call the remote repository with that token.
 * Photo changes and the full customer edit then write to the stored customer details on the
 * threadExecutor's scheduler, and only after the remote call has completed. Reads come from the
 * local store. When nothing is stored, getCustomerDetailsSingle falls back to
 * updateCustomerDetails, which downloads the record, merges in fields kept only on the device, and
 * saves it.
 */
package com.talronor.clm.mobile.telmedex.member.data

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexConfirmEmailData
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexEditAttributes
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexEditCustomer
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexSendAddress
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexSendCustomer
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexSendEmployeeId
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexSendPermissions
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.CustomerAttributeValue
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.talronor.clm.mobileapp.member.data.model.FirebaseToken
import com.talronor.clm.mobileapp.member.data.model.Permissions
import com.talronor.clm.mobileapp.member.data.model.SendAttributes

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import okhttp3.MultipartBody

/**
 * Interface delegation sends registerType and every other LocalRepository call made here to the
 * injected localRepository.
 */
class TelmedexMemberRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexMemberRemoteRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexMemberContract.TelmedexMemberRepository, Architecture.LocalRepository by localRepository {

    /**
     * Runs once per instance, before any method is called, pairing each shared model type with the
     * class used to store it.
     */
    init {
        registerType(CustomerDetails::class.java, TelmedexCustomerDetails::class.java)
        registerType(Permissions::class.java, TelmedexCustomerDetailsPermissions::class.java)
        registerType(Address::class.java, TelmedexCustomerAddress::class.java)
        registerType(TelmedexMemberDataContract.TelmedexPreferredBrand::class.java, TelmedexPreferredBrand::class.java)
        registerType(CustomerAttributeValue::class.java, com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue::class.java)
    }

    /**
     * andThen stamps the stored details only if the upload completes. A failed upload leaves the
     * timestamp as it was.
     */
    override fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { remoteRepository.sendAvatar(it.token, avatar) }
            .andThen(resetSendAvatarTimestamp())

    /**
     * Reads the stored details on the main thread, then writes on the threadExecutor's scheduler.
     * If nothing is stored, the callable returns null, which fromCallable signals as an error, so
     * the Completable fails.
     */
    private fun resetSendAvatarTimestamp(): Completable =
            Single.fromCallable {
                localRepository.get(TelmedexCustomerDetails::class.java)
            }.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.from(threadExecutor))
                    .flatMapCompletable {
                        Completable.fromCallable {
                            // The stored object is changed in place and then saved back, so the
                            // timestamp becomes the current time in milliseconds.
                            it.sendAvatarTimestamp = System.currentTimeMillis()
                            localRepository.save(it)
                        }
                    }

    /**
     * Deleting the photo also sets the timestamp to the current time, the same as an upload does.
     */
    override fun deleteCustomerPhoto(): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { remoteRepository.removeAvatar(it.token) }
            .andThen(resetSendAvatarTimestamp())

    /**
     * Only the remote record is removed; nothing in the local store is touched here.
     */
    override fun deleteCustomerDetails(): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { remoteRepository.removeCustomer(it.token)}

    override fun changePassword(changePassword: ChangePassword): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { remoteRepository.changePassword(it.token, changePassword) }

    override fun editCustomer(data: TelmedexEditCustomer): Completable =
            tokenRepository.getToken()
                    .observeOn(Schedulers.io())
                    .flatMapCompletable { remoteRepository.editCustomer(it.token, data) }

    override fun editCustomer(
        customerDetails: CustomerDetails?,
        isUpdateAvatar: Boolean,
        removeMobileConnection: Boolean
    ): Completable {
        // Only the Telmedex subtype carries the fields sent below. Any other CustomerDetails fails
        // with an error, and nothing is sent.
        if (customerDetails !is TelmedexMemberDataContract.TelmedexCustomerDetails)
            return Completable.error(Throwable("invalid customer"))
        // The blank mobileId is set on the caller's object before the request, so it stays blank
        // even if the remote call fails. It is both sent and saved afterwards.
        if (removeMobileConnection) {
            customerDetails.mobileId = ""
        }

        // Becomes null when the details carry no permissions, so none are sent.
        val permissions = customerDetails.permissions?.let {
            TelmedexSendPermissions(
                it.adverts, it.email,
                it.facebook, it.info,
                it.post, it.sms,
                it.phone, it.push
            )
        }
        // Always built. When the details have no address, every field is null.
        val address = TelmedexSendAddress(
            (customerDetails.address)?.email, (customerDetails.address)?.street,
            (customerDetails.address)?.postalCode, (customerDetails.address)?.city,
            (customerDetails.address)?.phone, (customerDetails.address)?.house,
            (customerDetails.address)?.country
        )
        // An empty birthDate is sent as null, so "" becomes null while "1990-01-01" is passed
        // through unchanged.
        val sendCustomer = TelmedexSendCustomer(
            customerDetails.firstName, customerDetails.lastName, if (customerDetails.birthDate.isNotEmpty()) customerDetails.birthDate else null,
            customerDetails.gender, customerDetails.nationality, customerDetails.language, address, permissions,
            customerDetails.title, customerDetails.currency, customerDetails.mobileId
        )

        // The local save is chained with andThen, so it runs on the threadExecutor's scheduler
        // only after the remote edit succeeds.
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMapCompletable { remoteRepository.editCustomer(it.token, sendCustomer) }
                .observeOn(Schedulers.from(threadExecutor))
                .andThen(Completable.fromCallable {
                    customerDetails.apply {
                        // The avatar timestamp is set to the current time only when isUpdateAvatar
                        // is true; otherwise the existing value is saved unchanged.
                        if (isUpdateAvatar) sendAvatarTimestamp = System.currentTimeMillis()
                        localRepository.save(this)
                    }
                }.subscribeOn(Schedulers.from(threadExecutor)))
    }

    /**
     * Uses the caller's authorization token directly instead of asking tokenRepository for one.
     */
    override fun saveFirebaseToken(authorizationToken: String, firebaseToken: FirebaseToken): Completable =
        remoteRepository.sendFirebaseToken(authorizationToken, firebaseToken)

    override fun saveLocalCustomer(customerDetails: CustomerDetails): Completable = Completable.error(RuntimeException("OMGException"))

    /**
     * Emits the stored details wrapped in ClmOptional, so an empty store gives an empty optional
     * instead of an error.
     */
    override fun getCustomerDetails(): Observable<ClmOptional<CustomerDetails>> =
        localRepository.getObservable(CustomerDetails::class.java)

    override fun getCustomerDetailsSingle(): Single<CustomerDetails> =
        Single.fromCallable { ClmOptional.of(localRepository.get(TelmedexCustomerDetails::class.java)) }
            .flatMap {
                // A null value means nothing is stored. In that case the details are downloaded
                // and saved first, then read again from the store.
                when (val customerDetails = it.value) {
                    null -> updateCustomerDetails().toSingle { localRepository.get(TelmedexCustomerDetails::class.java) }
                    else -> Single.just(customerDetails)
                }
            }

    /**
     * Downloads the record on the IO scheduler, merges local-only fields on the main thread, then
     * persists on the threadExecutor's scheduler.
     */
    override fun updateCustomerDetails(): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap {
                remoteRepository.getCustomerDetails(it.token)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                (localRepository.get(CustomerDetails::class.java) as? TelmedexMemberDataContract.TelmedexCustomerDetails)?.let { customerDetails ->
                    it.sendAvatarTimestamp = customerDetails.sendAvatarTimestamp
                    // Keeps the stored address's active flag. It defaults to true when the stored
                    // details have no address or no flag.
                    it.address?.active = customerDetails.address?.active ?: true
                } ?: run {
                    // With no stored Telmedex details, the fresh record gets the current time as
                    // its avatar timestamp and an active address.
                    it.sendAvatarTimestamp = System.currentTimeMillis()
                    it.address?.active = true
                }
                // Returns the same downloaded object, now carrying the merged fields.
                it
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // Removes stored attribute values that are absent from the fresh list, so
                // attributes deleted on the server disappear locally.
                localRepository.deleteNotExistingIn(it.attributes, CustomerAttributeValue::class.java)
                // Runs before the save, so permission rows stored earlier are dropped before the
                // new record is written.
                localRepository.deleteAll(TelmedexCustomerDetailsPermissions::class.java)
                localRepository.save(it)
            }.toCompletable()

    override fun editEmployeeId(employeeId: String?): Completable {
        // A null employeeId is wrapped and sent as it is; nothing here rejects it.
        val id = TelmedexSendEmployeeId(employeeId)
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMapCompletable { remoteRepository.editEmployeeId(it.token, id) }

    }

    override fun sendEmailConfirmation(): Completable =
            tokenRepository.getToken()
                    .observeOn(Schedulers.io())
                    .flatMapCompletable { remoteRepository.sendEmailConfirmation(it.token) }

    /**
     * The token parameter is the email confirmation code and goes in the request body. it.token is
     * the separate auth token.
     */
    override fun confirmEmail(token: String): Completable =
            tokenRepository.getToken()
                .observeOn(Schedulers.io())
                    .flatMapCompletable { remoteRepository.confirmEmail(it.token, TelmedexConfirmEmailData(token)) }

    /**
     * Returns null when no details are stored or the stored details are not the Telmedex subtype.
     */
    override fun getCustomer(): TelmedexMemberDataContract.TelmedexCustomerDetails? =
        localRepository.get(CustomerDetails::class.java) as? TelmedexMemberDataContract.TelmedexCustomerDetails

    /**
     * Reads synchronously from the store on the caller's thread.
     */
    override fun getCountries(): List<ClmCoreDataContract.ClmCountry> =
        localRepository.getList(ClmCoreDataContract.ClmCountry::class.java)

    override fun getCustomerSingle(): Single<ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>> =
        Single
            .fromCallable {
                // The optional holds null when nothing is stored. Both the read and the result run
                // on the main thread.
                ClmOptional.of(localRepository.get(TelmedexMemberDataContract.TelmedexCustomerDetails::class.java))
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

    override fun editAttributes(attributes: List<Attribute>): Completable {
        val attributesList = ArrayList<SendAttributes>()
        // Each attribute becomes a code and value pair in input order. An empty list is still
        // sent, as an empty list.
        for (attribute in attributes) attributesList.add(SendAttributes(attribute.code, attribute.value))
        val editAttributes = TelmedexEditAttributes(attributesList)
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { remoteRepository.editAttributes(it.token, editAttributes) }
    }

}
