/*
 * Keeps locally stored payment data in step with a remote payment service: methods of payment,
 * enrolled cards, pending card enrollments, an init record and mobile transactions. Each fetch
 * gets a token from tokenRepository and calls remoteRepository with it. It converts the reply and
 * writes it through localRepository on the threadExecutor scheduler, and get methods read
 * observables straight from localRepository. Card selection and the executed-payment flag change
 * only locally: a stored copy is read, one flag is set and the copy is saved. Edit, remove,
 * authorization and abort calls only reach the server.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every Architecture.LocalRepository member not overridden here is delegated to localRepository,
 * so callers can use this class as the local store itself. The remote and token repositories are
 * used only inside the payment methods below.
 */
class TelmedexPaymentLocalRepository(internal val localRepository: Architecture.LocalRepository,
                                    private val remoteRepository: TelmedexPaymentRemoteRepository,
                                    private val tokenRepository: Architecture.TokenRepository,
                                    private val threadExecutor: ThreadExecutor)
    : Architecture.LocalRepository by localRepository,
    TelmedexPaymentContract.TelmedexPaymentRepository {

    /**
     * MOP_ID_KEY and HAS_EXECUTED_PAYMENT_KEY are the stored field names used in the card queries
     * below; the key strings must match the field names of the realm models.
     */
    companion object {
        const val MOP_ID_KEY = "mopId"
        const val TRANSACTION_ID_KEY = "transactionId"
        const val LOYALTY_TRANSACTION_ID_KEY = "loyaltyTransactionId"
        const val HAS_EXECUTED_PAYMENT_KEY = "hasExecutedPayment"
    }

    /**
     * Every later call to localRepository names a contract interface, never a realm class. These
     * pairings are made in the constructor, before any method can run, and each of the five
     * contract types gets its realm counterpart.
     */
    init {
        localRepository.registerType(TelmedexPaymentDataContract.TelmedexMethodsOfPayment::class.java, TelmedexMethodsOfPayment::class.java)
        localRepository.registerType(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java, TelmedexPaymentEnrolledCard::class.java)
        localRepository.registerType(TelmedexPaymentDataContract.TelmedexPaymentPendingCardEnrollment::class.java, TelmedexPaymentPendingCardEnrollment::class.java)
        localRepository.registerType(TelmedexPaymentDataContract.TelmedexInitPaymentMethod::class.java, TelmedexInitPaymentMethod::class.java)
        localRepository.registerType(TelmedexPaymentDataContract.TelmedexMobileTransaction::class.java, TelmedexMobileTransaction::class.java)
    }

    /**
     * The returned Completable finishes only after the stale cards are deleted and the new data is
     * saved. The value returned by save is dropped by toCompletable.
     */
    override fun fetchPaymentMethods(uuidApp: String): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {
                    remoteRepository.getPaymentMethods(it.token, uuidApp)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map { methodsOfPayment -> methodsOfPayment.toMethodsOfPayment() }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map { methodsOfPayment ->
                                prepareMethodsOfPayment(methodsOfPayment)
                                // Deleting before saving matters: prepareMethodsOfPayment compares
                                // stored rows with the new lists, so a card absent from the reply
                                // is removed before the fresh set is written.
                                localRepository.save(methodsOfPayment)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .toCompletable()
    }

    /**
     * The server reply is wrapped by SetBrandCreatedFunction before being saved on the
     * threadExecutor scheduler. Unlike fetchPaymentMethods, there is no final hop to the main
     * thread, so completion arrives on the threadExecutor scheduler.
     */
    override fun initBancontact(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap {
                // The init request is built with the fixed method string "bcmc"; no caller input
                // changes it.
                remoteRepository.initPaymentMethod(it.token, TelmedexPaymentDataContract.Request.TelmedexInitPaymentMethodModel("bcmc"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { data ->
                        return@map data.toInitBancontactPayment()
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { initPaymentMethod -> localRepository.save(initPaymentMethod) }
            }
            .toCompletable()
    }

    // Removes stored cards and pending enrollments that are missing from the fetched methods of payment
    internal fun prepareMethodsOfPayment(methodsOfPayment: TelmedexMethodsOfPayment) {
        // An empty list from the server deletes all stored cards, so the last removed card goes too.
        localRepository.deleteNotExistingIn(
            list = methodsOfPayment.enrolledCards,
            type = TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java,
            idFieldName = MOP_ID_KEY,
            idFieldType = Architecture.IdFieldType.LONG
        )
        // The same rule applies to pending enrollments.
        localRepository.deleteNotExistingIn(
            list = methodsOfPayment.pendingCardEnrollments,
            type = TelmedexPaymentDataContract.TelmedexPaymentPendingCardEnrollment::class.java,
            idFieldName = MOP_ID_KEY,
            idFieldType = Architecture.IdFieldType.LONG
        )
    }

    /**
     * The observable is read only from local storage. It emits what the last fetchPaymentMethods
     * saved, wrapped in ClmOptional, so it can be empty before any fetch.
     */
    override fun getPaymentMethods(): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>> {
        return localRepository.getObservable(TelmedexPaymentDataContract.TelmedexMethodsOfPayment::class.java)
    }

    /**
     * The saveMobileTransactionId flag and this repository are handed to
     * EnrollPaymentMethodSaveFunction. Whatever it returns is what subscribers receive, on the
     * main thread.
     */
    override fun enrollPaymentMethod(body: TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod, saveMobileTransactionId: Boolean): Single<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod> {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {
                    remoteRepository.enrollPaymentMethod(it.token, body)
                            .observeOn(Schedulers.from(threadExecutor))
                            .map { enrollPayment -> enrollPayment.toEnrolledMethod(saveMobileTransactionId) }
                            .observeOn(AndroidSchedulers.mainThread())
                }
    }

    /**
     * The card is looked up by its mopId field, so this emits nothing useful until a card with
     * that id has been saved by a fetch.
     */
    override fun getEnrolledCardForMopId(mopId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>> {
        return localRepository.getObservable(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java, MOP_ID_KEY, mopId)
    }

    /**
     * The enrolled card from the server is saved as received, with no conversion step, then
     * completion is moved to the main thread.
     */
    override fun fetchEnrolledCard(uuidApp: String, mopId: Long): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {
                    remoteRepository.getEnrolledCardForId(it.token, mopId, uuidApp)
                            .observeOn(Schedulers.from(threadExecutor))
                            .map { enrolledCard -> localRepository.save(enrolledCard) }
                            .observeOn(AndroidSchedulers.mainThread())
                }.toCompletable()
    }

    /**
     * Only the server copy is edited here. The stored card keeps its old values until
     * fetchEnrolledCard or fetchPaymentMethods saves the new ones.
     */
    override fun editEnrolledCard(uuidApp: String, mopId: Long, data: TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    remoteRepository.editEnrolledCardForId(it.token, mopId, uuidApp, data)
                }
    }

    override fun removeEnrolledCard(uuidEnc: String, uuidApp: String, mopId: Long): Completable {
        return tokenRepository.getToken().observeOn(
            Schedulers.io()
        ).flatMapCompletable {
            // The card is removed only on the server. The local record stays until a later
            // fetchPaymentMethods, which deletes it.
            remoteRepository.deletePaymentMethodForId(it.token, mopId, uuidEnc, uuidApp)
        }
    }

    /**
     * Each transaction is passed through EnrichMobileTransactionFunction before saving, so the
     * stored record is the enriched one, not the raw reply.
     */
    override fun fetchMobileTransactionFor(transactionId: Long): Completable {
        return tokenRepository.getToken().observeOn(
            Schedulers.io()
        ).flatMap {
            remoteRepository.getMobileTransactionForId(it.token, transactionId)
                    .map { mobileTransaction -> mobileTransaction.toMobileTransaction() }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { mobileTransaction -> localRepository.save(mobileTransaction) }
        }.toCompletable()
    }

    /**
     * The match uses the stored field name "mobileTransactionId", not TRANSACTION_ID_KEY.
     */
    override fun getMobileTransactionFor(transactionId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMobileTransaction>> {
        return localRepository.getObservable(TelmedexPaymentDataContract.TelmedexMobileTransaction::class.java, "mobileTransactionId", transactionId)
    }

    /**
     * Single.just takes a value already computed, so the lookup runs at call time on the caller's
     * thread, not at subscription. A later save is not seen by this Single.
     */
    override fun getSingleMobileTransactionFor(transactionId: Long): Single<TelmedexPaymentDataContract.TelmedexMobileTransaction> {
        return Single.just(
            localRepository.getByField(
                TelmedexPaymentDataContract.TelmedexMobileTransaction::class.java,
                transactionId,
                "mobileTransactionId"
            )
        )
    }

    /**
     * The reply list is flattened, and each item is enriched on the main thread. The items are
     * collected again with toList, then saved one by one on the threadExecutor scheduler. Stored
     * transactions missing from the reply are not deleted here.
     */
    override fun fetchMobileTransactions(): Completable {
        return tokenRepository.getToken().observeOn(
            Schedulers.io()
        ).flatMap {
            remoteRepository.getMobileTransactions(it.token)
                .toObservable()
                .flatMapIterable { mobileTransaction -> mobileTransaction }
                .observeOn(AndroidSchedulers.mainThread())
                .map { mobileTransaction -> mobileTransaction.toMobileTransaction() }
                .toList()
                .observeOn(Schedulers.from(threadExecutor))
                .map { mobileTransactions -> mobileTransactions.forEach { localRepository.save(it) } }
                .observeOn(AndroidSchedulers.mainThread())
        }.toCompletable()
    }

    /**
     * Both sort and filter may be null; they are passed on unchanged to getObservableList, which
     * decides what null means.
     */
    override fun getMobileTransactions(
        sort: CLMSortPredicate?,
        filterPredicate: CLMFilterPredicate?
    ): Observable<List<TelmedexPaymentDataContract.TelmedexMobileTransaction>> {
        return localRepository.getObservableList(TelmedexPaymentDataContract.TelmedexMobileTransaction::class.java, filterPredicate, sort)
    }

    /**
     * This works in two stages. The first lists mobile transactions whose loyaltyTransactionId is
     * not 0. For stored values 0, 17 and 42, only 17 and 42 pass. The second stage then queries
     * loyalty transactions with transactionId 17.0 or 42.0.
     */
    override fun getTransactionsDependingOnMobileTransactions(): Observable<List<TelmedexTransactionDataContract.TelmedexTransaction>> {
        return localRepository.getObservableList(
            TelmedexPaymentDataContract.TelmedexMobileTransaction::class.java, CLMFilterPredicate().apply {

                // The NOTEQUAL filter with defaultNumberValue 0.0 treats 0 as "no linked loyalty
                // transaction".
                typesFilter.add(
                    CLMFilterPredicate.PredicateFilterDataAll(
                        nameField = "loyaltyTransactionId",
                        typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, defaultNumberValue = 0.0)),
                        isActive = true,
                        typeFilterInDataBase = CLMFilterPredicate.TypeFilter.NOTEQUAL
                    )
                )
            })
            .switchMap { localRepository.getObservableList(TelmedexTransactionDataContract.TelmedexTransaction::class.java, CLMFilterPredicate().apply {
                // This matches loyalty transactions whose transactionId equals any collected
                // loyaltyTransactionId. Because this is switchMap, each new list replaces the
                // earlier query, which is unsubscribed.
                typesFilter.add(
                    CLMFilterPredicate.PredicateFilterDataAll(
                        nameField = "transactionId",
                        typesFilter = it.mapTo(ArrayList()) { transaction -> CLMFilterPredicate.PredicateFilterDataSingle(true, defaultNumberValue = transaction.loyaltyTransactionId.toDouble()) },
                        isActive = true,
                        typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL
                    )
                )
            }) }
    }

    /**
     * This call goes only to the server and saves nothing. No observeOn follows the remote call,
     * so the result arrives on whatever thread that call emits on.
     */
    override fun paymentAuthorization(
        mopId: Long,
        body: TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel
    ): Single<TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse> {
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMap {
            remoteRepository.paymentAuthorization(it.token, mopId, body)
        }
    }

    /**
     * This is a remote-only check with no local write. Its result thread is set by the remote
     * call, as in paymentAuthorization.
     */
    override fun pendingMobileTransactionCheck(): Single<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse> {
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMap {
            remoteRepository.pendingMobileTransactionCheck(it.token)
        }
    }

    /**
     * The abort reaches only the server. Neither the mobile transaction nor the stored card is
     * changed here.
     */
    override fun abortPaymentForIds(mopId: Long, transactionId: Long): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMapCompletable {
            remoteRepository.abortPaymentForIds(it.token, mopId, transactionId)
        }
    }

    /**
     * The returned transaction is the same enriched object that was saved. A caller therefore gets
     * the stored form at once, without a second read from getMobileTransactionFor.
     */
    override fun fetchSingleMobileTransactionFor(transactionId: Long): Single<TelmedexPaymentDataContract.TelmedexMobileTransaction> {
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMap {
            remoteRepository.getMobileTransactionForId(it.token, transactionId)
                .observeOn(Schedulers.from(threadExecutor))
                .map { mobileTransaction ->
                    val copiedMobileTransaction = mobileTransaction.toMobileTransaction()
                    localRepository.save(copiedMobileTransaction)
                    return@map copiedMobileTransaction
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * The steps must run in this order. Any other selected card is cleared first, then the card
     * for mopId is read, marked selected and saved. If the order were reversed, two cards could be
     * saved as selected.
     */
    override fun selectPaymentMethod(mopId: Long): Completable {
        return deselectIfNeeded(mopId)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The read happens after deselectIfNeeded has finished, so it sees the cleared
                // state of the earlier card.
                Single.just(localRepository.getCopyByField(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java, mopId, MOP_ID_KEY))
            }
            .flatMap { paymentMethod -> Single.just(paymentMethod.apply { isSelected = true }) }
            .observeOn(Schedulers.from(threadExecutor))
            .flatMapCompletable { paymentMethod ->
                localRepository.save(paymentMethod)
                // save is synchronous here, and the chain completes right after it.
                return@flatMapCompletable Completable.complete()
            }
    }

    // Clears the selection of a previously selected card other than the given one
    private fun deselectIfNeeded(mopId: Long): Single<Boolean> {
        // As in getSingleMobileTransactionFor, Single.just evaluates the lookup when the method is
        // called. subscribeOn does not move that read onto the main thread.
        return Single.just(localRepository.getCopyByField(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java,
                        true, "isSelected"))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.from(threadExecutor))
            .flatMap { deselect ->
                val selectedCard = deselect.value
                if (selectedCard != null && selectedCard.mopId != mopId) {
                    selectedCard.isSelected = false
                    localRepository.save(selectedCard)
                    Single.just(true)
                } else {
                    Single.just(false)
                }
            }
    }

    /**
     * The card for mopId is marked with hasExecutedPayment = true and saved on the threadExecutor
     * scheduler. hasExecutedPayment later reads that flag back.
     */
    override fun executePayment(mopId: Long): Completable {
        return Single.just(localRepository.getCopyByField(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java, mopId, MOP_ID_KEY))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap { paymentMethod -> Single.just(paymentMethod.apply { hasExecutedPayment = true }) }
            .observeOn(Schedulers.from(threadExecutor))
            .flatMapCompletable { paymentMethod ->
                localRepository.save(paymentMethod)
                return@flatMapCompletable Completable.complete()
            }
    }

    /**
     * It has two modes. With a mopId it returns that card's flag, or null when no such card is
     * stored. With null it returns true if any stored card has hasExecutedPayment equal to true,
     * else false.
     */
    override fun hasExecutedPayment(mopId: Long?): Boolean? {
        return if (mopId != null) {
            localRepository.getByField(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java, mopId, MOP_ID_KEY)?.hasExecutedPayment
        } else localRepository.getList(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java,
            CLMFilterPredicate().apply {
                // The EQUAL filter uses defaultValueBoolean = true on HAS_EXECUTED_PAYMENT_KEY, so
                // only flagged cards are counted.
                typesFilter.add(
                    CLMFilterPredicate.PredicateFilterDataAll(
                        nameField = HAS_EXECUTED_PAYMENT_KEY,
                        typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, defaultValueBoolean = true)),
                        isActive = true,
                        typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL
                    )
                )
            }).isNotEmpty()
    }

    /**
     * When no card is selected, deselect.value is null. Nothing is written and the Completable
     * still completes.
     */
    override fun deselectPaymentMethod(): Completable {
        return Single.just(localRepository.getCopyByField(TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard::class.java,
            true, "isSelected"))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.from(threadExecutor))
            .flatMapCompletable { deselect ->
                deselect.value?.let { paymentMethod ->
                    paymentMethod.isSelected = false
                    localRepository.save(paymentMethod)
                }
                return@flatMapCompletable Completable.complete()
            }
    }

    /**
     * Delegates to localRepository. After this, the local store backing every method above has
     * been torn down by deInit.
     */
    override fun deInit() {
        localRepository.deInit()
    }

    /**
     * This returns the same object unchanged. It keeps fetchPaymentMethods' conversion step
     * uniform with the other fetches.
     */
    private fun TelmedexMethodsOfPayment.toMethodsOfPayment() = this
    private fun TelmedexInitPaymentMethod.toInitBancontactPayment() = SetBrandCreatedFunction(this)
    /**
     * A new EnrollPaymentMethodSaveFunction is built for each call, with the flag and this
     * repository, then invoked on the response.
     */
    private fun TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod.toEnrolledMethod(saveMobileTransactionId: Boolean) =
        EnrollPaymentMethodSaveFunction(saveMobileTransactionId, this@TelmedexPaymentLocalRepository)(this)
    /**
     * A new EnrichMobileTransactionFunction is built for each transaction and given this
     * repository.
     */
    private fun TelmedexMobileTransaction.toMobileTransaction() = EnrichMobileTransactionFunction(this@TelmedexPaymentLocalRepository)(this)
}
