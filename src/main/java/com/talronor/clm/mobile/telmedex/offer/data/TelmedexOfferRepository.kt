/*
 * Keeps a local store of offers in step with a remote offer service and serves reads from that
 * store. The repository implements the offer contract and hands every generic storage call to the
 * injected local repository. Each fetch gets a token, calls the remote repository, turns the start
 * and end date strings into epoch milliseconds and writes the result with deleteNotExistingIn and
 * save. Network calls run on the IO scheduler and writes on the threadExecutor scheduler. The
 * exception is fetchOffersForGeofencing, which does its local reads and writes on the Android main
 * thread.
 */
package com.talronor.clm.mobile.telmedex.offer.data

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.realm.RealmQuery
import io.realm.RealmResults
import org.joda.time.DateTime

/**
 * Kotlin delegation already forwards LocalRepository to localRepository, but the explicit
 * overrides below take precedence, so each generic call goes through them to the same object.
 */
class TelmedexOfferRepository(
        internal val localRepository: Architecture.LocalRepository,
        private val remoteRepository: TelmedexRestOfferRepository,
        private val tokenRepository: Architecture.TokenRepository,
        private val threadExecutor: ThreadExecutor
) : TelmedexOffersContract.TelmedexOfferRepository, Architecture.LocalRepository by localRepository  {

    init {
        // Maps the contract interface to the realm class, so that generic calls passing
        // TelmedexOfferDataContract.TelmedexOffer resolve to TelmedexOffer. It runs in init, before
        // any method below can use the type.
        registerType(TelmedexOfferDataContract.TelmedexOffer::class.java, TelmedexOffer::class.java)
    }

    /**
     * Reads only the local store and never calls the network; fresh data arrives only after one of
     * the fetch methods has saved it. A null predicate is passed on unchanged.
     */
    override fun getOffers(predicate: Predicate?): Observable<List<TelmedexOfferDataContract.TelmedexOffer>> {
        return getObservableList(TelmedexOfferDataContract.TelmedexOffer::class.java, predicate)
    }

    /**
     * Needs a real token from getToken rather than the guest token. After the IO network call,
     * observeOn moves everything downstream to the main thread, so date parsing, getByCode
     * lookups, deletion and saving all run there. Unlike updateOffers, it does not set hasEndDate
     * or availableEverywhere.
     */
    override fun fetchOffersForGeofencing(): Completable {
        return tokenRepository
                .getToken()
                .subscribeOn(Schedulers.io())
                .flatMap { accessToken ->
                    remoteRepository
                            .getOffersAndNews(accessToken.token)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { list ->
                                list.forEach { telmedexOffer ->
                                    if (telmedexOffer.startDate != "") {
                                        // Joda parses the string as an ISO instant; a malformed
                                        // value throws inside map and fails the Completable before
                                        // anything is saved. An empty string is skipped, so
                                        // startDateLong keeps whatever value the response object
                                        // already held.
                                        telmedexOffer.startDateLong = DateTime(telmedexOffer.startDate).millis
                                    }
                                    if (telmedexOffer.endDate != "") {
                                        telmedexOffer.endDateLong = DateTime(telmedexOffer.endDate).millis
                                    }
                                }
                                list
                            }

                            .map { offers ->
                                offers.forEach { offer ->
                                    if (getByCode(TelmedexOfferDataContract.TelmedexOffer::class.java, offer.code)?.accepted == true) {
                                        // Only raises the flag and never clears it. If the stored
                                        // offer with code "A" is accepted and the server sends "A"
                                        // with accepted false, "A" is saved as accepted. An offer
                                        // the server already marks true stays true.
                                        offer.accepted = true
                                    }
                                }
                                deleteNotExistingIn(offers, TelmedexOfferDataContract.TelmedexOffer::class.java)
                                // Local offers missing from the server list are removed before the
                                // new list is saved. Afterwards the store holds exactly this
                                // response, with accepted marks kept from the stored offers. The map
                                // yields Unit, which toCompletable discards.
                                save(offers)
                            }
                }
                .toCompletable()
    }

    /**
     * Uses getTokenOrGuest, so it also runs without a login. Unlike fetchOffersForGeofencing, it
     * does not read stored accepted flags; they come only from the remote responses.
     */
    override fun updateOffers(): Completable {
        return tokenRepository.getTokenOrGuest()
                .subscribeOn(Schedulers.io())
                .flatMap { token -> (
                        if (tokenRepository.isLoggedIn()) {
                            // Marks every offer that the member has already accepted
                            Single.zip(
                                    remoteRepository.getOffersAndNews(token.token),
                                    remoteRepository.getAcceptedOffers(token.token),
                                    BiFunction { offers, acceptedOffers ->
                                        acceptedOffers.forEach { acceptedOffer ->
                                            offers.forEach { offer ->
                                                if (acceptedOffer.code == offer.code) {
                                                    // Every offer whose code matches is marked,
                                                    // including duplicates. The nested loops compare
                                                    // each pair, so 3 accepted offers against 20 offers
                                                    // make 60 comparisons.
                                                    offer.accepted = true
                                                }
                                            }
                                        }
                                        offers
                                    }
                            )
                        } else {
                            // Chosen when isLoggedIn is false at the moment the token is emitted.
                            // No accepted list is requested, so accepted keeps whatever the public
                            // response carried.
                            remoteRepository.getPublicOffersAndNews()
                        })
                        .subscribeOn(Schedulers.io())
                        .map { offers ->
                            offers.forEach { telmedexOffer ->
                                if (telmedexOffer.startDate != "") {
                                    telmedexOffer.startDateLong = DateTime(telmedexOffer.startDate).millis
                                }
                                if (telmedexOffer.endDate != "") {
                                    telmedexOffer.endDateLong = DateTime(telmedexOffer.endDate).millis
                                    // hasEndDate is set in both branches so a saved offer never
                                    // keeps a stale value.
                                    telmedexOffer.hasEndDate = true
                                } else {
                                    telmedexOffer.hasEndDate = false
                                }
                                // Always overwritten: a countryCode that is empty or only
                                // whitespace, such as " ", gives true, and any other value gives
                                // false.
                                telmedexOffer.availableEverywhere = telmedexOffer.countryCode.isBlank()
                            }
                            offers
                        }
                        .observeOn(Schedulers.from(threadExecutor))
                        .map { offers ->
                            deleteNotExistingIn(offers, TelmedexOfferDataContract.TelmedexOffer::class.java)
                            // Runs on the threadExecutor scheduler after deleteNotExistingIn, so
                            // local offers absent from this response are gone before the list is
                            // written. The map yields Unit, which toCompletable discards.
                            save(offers)
                        }
                }
                .toCompletable()
    }

    /**
     * Refreshes one offer by code and saves only that offer, leaving every other stored offer
     * untouched. observeOn is used rather than subscribeOn, so getToken runs on the subscribing
     * thread and only the getOffer call moves to IO. The accepted flag is saved as the response
     * carries it.
     */
    override fun fetchOffer(code: String): Completable {
        return tokenRepository
                .getToken()
                .observeOn(Schedulers.io())
                .flatMap { remoteToken ->
                    remoteRepository
                            .getOffer(remoteToken.token, code)
                            .map { telmedexOffer ->
                                if (telmedexOffer.startDate != "") {
                                    telmedexOffer.startDateLong = DateTime(telmedexOffer.startDate).millis
                                }
                                if (telmedexOffer.endDate != "") {
                                    telmedexOffer.endDateLong = DateTime(telmedexOffer.endDate).millis
                                    telmedexOffer.hasEndDate = true
                                } else {
                                    telmedexOffer.hasEndDate = false
                                }
                                // Only true is written here. When countryCode is not blank,
                                // availableEverywhere keeps the value the response carried.
                                if (telmedexOffer.countryCode.isBlank()) {
                                    telmedexOffer.availableEverywhere = true;
                                }
                                telmedexOffer
                            }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map { telmedexOffer -> save(telmedexOffer) }
                }
                .toCompletable()
    }

    /**
     * The accept request has to complete before updateOffers is subscribed through andThen; if it
     * fails, no refresh runs. The refresh then reloads the whole list, so the stored accepted
     * flags follow the server.
     */
    override fun acceptOffer(code: String): Completable {
        return tokenRepository
                .getToken()
                .observeOn(Schedulers.io())
                .flatMapCompletable { remoteToken -> remoteRepository
                        .acceptOffer(remoteToken.token, TelmedexOfferDataContract.Request.AcceptOfferRequest(code)) }
                .andThen(updateOffers())
    }

    /**
     * The lookup matches the "code" field against offerId and emits a ClmOptional, so a missing
     * offer is not delivered as null.
     */
    override fun getOfferDetails(offerId: String): Observable<ClmOptional<TelmedexOfferDataContract.TelmedexOffer>> {
        return getObservable(TelmedexOfferDataContract.TelmedexOffer::class.java, "code", offerId)
    }

    override fun changePushedLocallyFlag(code: String): Completable {
         // Single.just evaluates getCopyByCode as soon as this method is called, not on
         // subscription, so subscribeOn does not move the lookup. The cast to the realm class
         // depends on the registerType mapping made in init.
         return Single.just(getCopyByCode(TelmedexOfferDataContract.TelmedexOffer::class.java, code))
                 .subscribeOn(AndroidSchedulers.mainThread())
                 .observeOn(Schedulers.from(threadExecutor))
                 .map { telmedexOffer ->
                     (telmedexOffer as TelmedexOffer).pushedLocally = true
                     // Runs on the threadExecutor scheduler. The changed flag reaches the store
                     // only through this save, and completion is then delivered on the main
                     // thread.
                     save(telmedexOffer)
                 }
                 .toCompletable()
                 .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each override from here to the end forwards its arguments unchanged to localRepository and
     * adds no logic of its own.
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

    /**
     * The fetch methods call this with only a list and a type, and this six-parameter override
     * takes the full argument set. Stored objects of the type that are not in the list are
     * removed.
     */
    override fun <T : Any?> deleteNotExistingIn(list: List<T>, type: Class<T>, idFieldName: String, idFieldType: Architecture.IdFieldType, sharedFieldName: String?, sharedFieldValue: Any?) {
        localRepository.deleteNotExistingIn(list, type, idFieldName, idFieldType, sharedFieldName, sharedFieldValue)
    }

    /**
     * The transaction lambda is passed through, so how it is scoped depends entirely on
     * localRepository.
     */
    override fun executeTransaction(transaction: () -> Unit) {
        localRepository.executeTransaction(transaction)
    }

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

    /**
     * changePushedLocallyFlag uses this lookup before marking an offer and saving it.
     */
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

    override fun <T : Any?, T2 : Any?> getObservable(type: Class<T>, fieldName: String?, fieldValue: T2?): Observable<ClmOptional<T>> {
        return localRepository.getObservable(type, fieldName, fieldValue)
    }

    override fun <T : Any?> getObservableList(type: Class<T>, predicate: Predicate?): Observable<List<T>> {
        return localRepository.getObservableList(type, predicate)
    }

    override fun <T : Any?> getObservableList(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?, filter: Function<RealmQuery<T>, RealmResults<T>>?, clmCount: CLMCountPredicate?): Observable<List<T>> {
        return localRepository.getObservableList(type, predicate, clmSort, filter, clmCount)
    }

    override fun <T : Any?> getUniqueObjectForFilter(type: Class<T>, columnName: String): List<T> {
        return localRepository.getUniqueObjectForFilter(type, columnName)
    }

    override fun init() {
        localRepository.init()
    }

    /**
     * Called from init so that TelmedexOfferDataContract.TelmedexOffer maps to the realm class
     * before any typed query or save.
     */
    override fun registerType(fromType: Class<*>, toType: Class<*>) {
        localRepository.registerType(fromType, toType)
    }

    /**
     * Clears the whole local store, offers included, so a later getOffers returns nothing until
     * updateOffers or another fetch saves data again.
     */
    override fun removeAllData() {
        localRepository.removeAllData()
    }

    override fun removeAllDataExcept(vararg classes: Class<*>) {
        localRepository.removeAllDataExcept(*classes)
    }

    /**
     * Each fetch method and changePushedLocallyFlag ends with this call, so all of their writes to
     * the store pass through here.
     */
    override fun <T : Any?> save(obj: T) {
        localRepository.save(obj)
    }
}
