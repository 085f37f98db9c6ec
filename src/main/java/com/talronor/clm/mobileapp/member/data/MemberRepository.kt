/*
 * Manages the signed-in member's profile by combining a local store, a REST client and a token
 * source. Each remote operation, such as avatar upload, password change, profile edit and profile
 * fetch, first gets a token, moves to the io scheduler and passes the token to the REST
 * repository. A fetched profile is written back to the local store on the Android main thread.
 * Profile reads come from the local store, falling back to one remote fetch when nothing is
 * stored. Local-store calls go to the injected localRepository, through Kotlin delegation and
 * through the explicit pass-through overrides at the end.
 */
package com.talronor.clm.mobileapp.member.data

import com.talronor.clm.mobileapp.core.Architecture.IdFieldType
import com.talronor.clm.mobileapp.core.Architecture.LocalRepository
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.CustomerAttributeValue
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.talronor.clm.mobileapp.member.data.model.FirebaseToken
import com.talronor.clm.mobileapp.member.data.model.SendAddress
import com.talronor.clm.mobileapp.member.data.model.SendAttributes
import com.talronor.clm.mobileapp.member.data.model.SendCustomer
import com.talronor.clm.mobileapp.member.data.model.SendPermissions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.realm.RealmQuery
import io.realm.RealmResults
import okhttp3.MultipartBody

/**
 * Holds no state of its own: stored data lives behind localRepository, and tokenRepository
 * supplies the token that every remote call needs.
 */
class MemberRepository(val localRepository: LocalRepository,
                       private val remoteRepository: RestMemberRepository,
                       private val tokenRepository: TokenRepository
                       ) :
    MemberContract.MemberRepository,
    LocalRepository by localRepository {


    /**
     * Pairs each model class with the class of the same name in the realm package before any other
     * call, since the get, save and deleteAll calls below pass the model classes.
     */
    init {
        localRepository.registerType(CustomerDetails::class.java, com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails::class.java)
        localRepository.registerType(CustomerAttributeValue::class.java, com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue::class.java)
    }

    override fun editEmployeeId(employeeId: String?): Completable {
        TODO("Not yet implemented")
    }

    /**
     * observeOn(Schedulers.io()) makes the flatMap, and so the upload, start on an io thread; an
     * error from getToken skips the upload and reaches the subscriber.
     */
    override fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMapCompletable { remoteRepository.sendAvatar(it.token, avatar) }
    }

    override fun deleteCustomerPhoto(): Completable {
        TODO("not implemented")
    }

    /**
     * Completes when the remote password change completes; no local data is touched.
     */
    override fun changePassword(changePassword: ChangePassword): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMapCompletable {
                    remoteRepository.changePassword(it.token, changePassword)
                }
    }

    /**
     * The delete runs at call time, not at subscription, so the returned Completable is already
     * complete and cannot report a failure of the delete.
     */
    override fun deleteCustomerDetails(): Completable {
        deleteAll(CustomerDetails::class.java);
        return Completable.complete()
    }

    /**
     * As with deleteCustomerDetails, the save happens when this method is called, even if the
     * result is never subscribed.
     */
    override fun saveLocalCustomer(customerDetails: CustomerDetails): Completable {
        save(customerDetails);
        return Completable.complete()
    }

    override fun editCustomer(customerDetails: CustomerDetails?, isUpdateAvatar:Boolean, removeMobileConnection:Boolean): Completable {
        // The cast throws at call time if customerDetails is null, so callers must pass a value
        // despite the nullable parameter type.
        customerDetails as CustomerDetails

        // permissions must be non-null; the !! throws before any request is built, so the error is
        // thrown here rather than delivered through the Completable.
        var sendPermissions = SendPermissions(customerDetails.permissions!!.adverts,
                customerDetails.permissions!!.email,
                customerDetails.permissions!!.facebook,
                customerDetails.permissions!!.info,
                customerDetails.permissions!!.post,
                customerDetails.permissions!!.sms,
                customerDetails.permissions!!.phone)

        // A missing address or field becomes an empty string, so a customer with a null address is
        // sent with all seven address fields set to "".
        var sendAddress =SendAddress (customerDetails.address?.email ?:"",
                customerDetails.address?.street ?:"",
                customerDetails.address?.postalCode ?:"",
                customerDetails.address?.city ?:"",
                customerDetails.address?.phone ?:"",
                customerDetails.address?.house ?:"",
                customerDetails.address?.country ?:"" )


        // Copies each attribute as a code and value pair in list order; an empty attribute list is
        // sent as an empty list.
        var listSendAttributes = ArrayList<SendAttributes>()
        for (attribute in customerDetails.attributes) {
            listSendAttributes.add(SendAttributes(attribute.code, attribute.value))
        }

        // Only lastName gets an empty-string default; the other fields are passed as they are,
        // nulls included.
        var sendCustomer = SendCustomer (sendAddress ,
                customerDetails.firstName,
                customerDetails.lastName ?:"",
                customerDetails.gender ,
                customerDetails.birthDate ,
                customerDetails.login ,
                customerDetails.mainIdentifier ,
                sendPermissions,
                customerDetails.pointExpirationDisabled,
                customerDetails.preferredChannel ,
                customerDetails.title,
                listSendAttributes )


        // The request body is already fixed here, so later changes to customerDetails do not reach
        // the server.
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMapCompletable { remoteRepository.editCustomer(it.token, sendCustomer) }
    }

    override fun saveFirebaseToken(authorizationToken: String, firebaseToken: FirebaseToken): Completable {

        return Completable.complete()
    }

    /**
     * The store is checked at call time, not at subscription. If a profile is stored, it is
     * returned without any network call.
     */
    override fun getCustomerDetailsSingle(): Single<CustomerDetails> {
        val customerDetails = get(CustomerDetails::class.java)
        return if(customerDetails == null) {
            // Fetches and saves, then reads the store again; the Single errors if that read gives
            // null, since RxJava 2 rejects null values.
            updateCustomerDetails().toSingle<CustomerDetails> {
                get(CustomerDetails::class.java)
            }
        } else {
            Single.just(customerDetails)
        }
    }

    /**
     * The map result is dropped, so the Completable completes only after the fetched profile has
     * been saved, and fails if the token, the request or the save fails.
     */
    override fun updateCustomerDetails(): Completable {
            return tokenRepository
                .getToken()
                .observeOn(Schedulers.io())
                .flatMap {

                    // The map below reads and writes the local store, and observeOn makes it run
                    // on the Android main thread rather than on the io thread of the request.
                    remoteRepository.getCustomerDetails(it.token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            // The fetched address becomes active when no stored address is active yet
                            var address = getList(Address::class.java).filter{ addres -> addres.active }.firstOrNull()
                            // For example, with no active stored address, or with an active one
                            // whose id is SINGLETON_ID, the fetched address is marked active. With
                            // an active address of any other id, the fetched flag is left as
                            // received.
                            if((address == null) || (address.id == SINGLETON_ID))
                                it.address?.active = true
                            val customerDetails:CustomerDetails? = get(CustomerDetails::class.java)
                            // Joins the names with one space, so "Ann" and "Lee" give the address
                            // name "Ann Lee"; a null address skips this step.
                            it.address?.name = it.firstName + " " + it.lastName
                            save(it);
                        }


                }
                .toCompletable()
    }

    /**
     * Emits the stored profile, wrapped in ClmOptional, and does not start a remote fetch; call
     * updateCustomerDetails to refresh it.
     */
    override fun getCustomerDetails(): Observable<ClmOptional<CustomerDetails>> {
        return getObservable(CustomerDetails::class.java)
    }

    /**
     * From here on, each override passes its arguments unchanged to localRepository, as the class
     * delegation would, so behaviour on missing rows or empty input is whatever localRepository
     * does.
     */
    override fun deInit() {
        localRepository.deInit()
    }

    override fun <T : Any?> delete(type: Class<T>, fieldName: String, fieldValue: Long) {
        localRepository.delete(type, fieldName, fieldValue)
    }

    override fun <T : Any?> delete(type: Class<T>, fieldName: String, fieldValue: String) {
        localRepository.delete(type, fieldName, fieldValue)
    }

    override fun <T : Any?> delete(obj: T) {
        localRepository.delete(obj)
    }

    override fun <T : Any?> deleteAll(type: Class<T>) {
        localRepository.deleteAll(type)
    }

    override fun <T1 : Any?> deleteNotExistingIn(list: List<T1>, type: Class<T1>, idFieldName: String, idFieldType: IdFieldType, sharedFieldName: String?, sharedFieldValue: Any?) {
        localRepository.deleteNotExistingIn(list, type, idFieldName, idFieldType, sharedFieldName, sharedFieldValue)
    }

    /**
     * The whole lambda is handed to localRepository, so any grouping into one transaction comes
     * from its implementation.
     */
    override fun executeTransaction(transaction: () -> Unit) {
        localRepository.executeTransaction(transaction)
    }

    /**
     * Used by getCustomerDetailsSingle and updateCustomerDetails to read the stored profile and
     * addresses.
     */
    override fun <T : Any?> get(type: Class<T>): T? {
        return localRepository.get(type)
    }

    override fun <T : Any?> getByCode(type: Class<T>, code: String): T? {
        return localRepository.getByCode(type, code)
    }

    override fun <T : Any?> getByField(type: Class<T>, code: Long, field: String): T? {
        return localRepository.getByField(type, code, field)
    }

    override fun <T : Any?> getByField(type: Class<T>, code: String, field: String): T? {
        return localRepository.getByField(type, code, field)
    }

    override fun <T : Any?> getById(type: Class<T>, id: Long): T? {
        return localRepository.getById(type, id)
    }

    override fun <T : Any?> getById(type: Class<T>, id: String): T? {
        return localRepository.getById(type, id)
    }

    override fun <T : Any?> getCopyByCode(type: Class<T>, code: String): T? {
        return localRepository.getCopyByCode(type, code)
    }

    override fun <T : Any?> getCopyByField(type: Class<T>, value: Boolean, field: String): ClmOptional<T> {
        return localRepository.getCopyByField(type, value, field)
    }

    override fun <T : Any?> getCopyByField(type: Class<T>, value: Long, field: String): T? {
        return localRepository.getCopyByField(type, value, field)
    }

    override fun <T : Any?> getCopyByField(type: Class<T>, value: String, field: String): T? {
        return localRepository.getCopyByField(type, value, field)
    }

    override fun <T : Any?> getCopyByFieldOptional(type: Class<T>, value: Long, field: String): ClmOptional<T> {
        return localRepository.getCopyByFieldOptional(type, value, field)
    }

    override fun <T : Any?> getCopyByFieldOptional(type: Class<T>, value: String, field: String): ClmOptional<T> {
        return localRepository.getCopyByFieldOptional(type, value, field)
    }

    /**
     * Called by updateCustomerDetails with Address::class.java and the default predicate argument
     * from the interface.
     */
    override fun <T : Any?> getList(type: Class<T>, predicate: Predicate?): List<T> {
        return localRepository.getList(type, predicate)
    }

    override fun <T : Any?> getList(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?): List<T> {
        return localRepository.getList(type, predicate, clmSort)
    }

    override fun <T : Any?> getListCopy(type: Class<T>, predicate: Predicate?): List<T> {
        return localRepository.getListCopy(type, predicate)
    }

    override fun <T : Any?> getListCopy(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?): List<T> {
        return localRepository.getListCopy(type, predicate, clmSort)
    }

    override fun <T : Any?> getObservable(type: Class<T>): Observable<ClmOptional<T>> {
        return localRepository.getObservable(type)
    }

    override fun <T1 : Any?, T2 : Any?> getObservable(type: Class<T1>, fieldName: String?, fieldValue: T2?): Observable<ClmOptional<T1>> {
        return localRepository.getObservable(type, fieldName, fieldValue)
    }

    override fun <T : Any?> getObservableList(type: Class<T>, predicate: Predicate?): Observable<List<T>> {
        return localRepository.getObservableList(type, predicate)
    }

    /**
     * The Realm query function and count predicate are forwarded untouched, letting callers shape
     * results beyond the filter and sort predicates.
     */
    override fun <T : Any?> getObservableList(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?, filter: Function<RealmQuery<T>, RealmResults<T>>?, clmCount: CLMCountPredicate?): Observable<List<T>> {
        return localRepository.getObservableList(type, predicate, clmSort, filter, clmCount)
    }

    override fun <T : Any?> getUniqueObjectForFilter(type: Class<T>, columnName: String): List<T> {
        return localRepository.getUniqueObjectForFilter(type, columnName)
    }

    override fun init() {
        localRepository.init()
    }

    override fun registerType(fromType: Class<*>, toType: Class<*>) {
        localRepository.registerType(fromType, toType)
    }

    override fun removeAllData() {
        localRepository.removeAllData()
    }

    /**
     * The spread operator passes the vararg array on as separate arguments, not as one array
     * element.
     */
    override fun removeAllDataExcept(vararg classes: Class<*>) {
        localRepository.removeAllDataExcept(*classes)
    }

    /**
     * Backs saveLocalCustomer and the write of the fetched profile in updateCustomerDetails.
     */
    override fun <T : Any?> save(obj: T) {
        localRepository.save(obj)
    }
}
