/*
 * Keeps the member's transactions and orders in the local store and refreshes them from the
 * server. Each update call gets a token, calls the REST repository, derives numeric date fields
 * from the date strings, then saves on the executor's thread and may prune stored rows missing
 * from the response. Update calls emit no data; the getters read only the local store, so callers
 * see refreshed rows through them. The class also hands every LocalRepository method straight to
 * localRepository.
 */
package com.talronor.clm.mobile.telmedex.transactions.data

import android.app.Application
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setTimeToMidnight
import com.github.salomonbrys.kodein.instance
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.Date

/**
 * Transactions and orders are kept in the local store; the update calls refresh it from the
 * server, the getters read it.
 */
class TelmedexTransactionRepository(
    private val tokenRepository: Architecture.TokenRepository,
    private val transactionRestRepository: TelmedexTransactionRestRepository,
    private val application: Application,
    private val localRepository: Architecture.LocalRepository,
    private val executor: ThreadExecutor,
    private val synchronizationRepository: Architecture.SynchronizationRepository
) : Architecture.LocalRepository by localRepository, TelmedexTransactionsContract.TelmedexTransactionsRepository {

    /**
     * Runs in the constructor, so the pairing exists before any getter asks the local repository
     * for a contract type.
     */
    init {
        localRepository.registerType(TelmedexTransactionDataContract.TelmedexTransaction::class.java, TelmedexTransaction::class.java)
        localRepository.registerType(TelmedexTransactionDataContract.TelmedexOrder::class.java, TelmedexOrder::class.java)
    }

    /**
     * Reads the local store only; nothing reaches the server until updateTransactions or
     * updateTransactionsTotal has saved rows.
     */
    override fun getTransactions(predicate: Predicate?): Observable<List<TelmedexTransactionDataContract.TelmedexTransaction>> =
        localRepository.getObservableList(TelmedexTransactionDataContract.TelmedexTransaction::class.java, predicate)

    /**
     * Without fromDate the fetched list is the whole history, so stored transactions missing from
     * it are dropped.
     */
    override fun updateTransactions(fromDate: Date?): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { token -> transactionRestRepository.getTransactions(token.token, fromDate) }
            .map { list -> list.onEach { it.withLocalDates() } }
            .observeOn(Schedulers.from(executor))
            .map { list ->
                localRepository.save(list)
                // The list is pruned only after a full fetch, where fromDate is null; with a date
                // the list is partial, so stored older rows stay.
                if (fromDate == null) {
                    // Runs after save on the executor thread, matching rows on transactionId as a
                    // LONG id.
                    localRepository.deleteNotExistingIn<TelmedexTransaction>(list, TelmedexTransaction::class.java, "transactionId", Architecture.IdFieldType.LONG)
                }
            }
            .ignoreElement()

    /**
     * Follows the same token, IO and executor path as updateTransactions for a single transaction,
     * but only saves it and never prunes.
     */
    override fun updateTransactionDetails(transactionId: Long): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { token -> transactionRestRepository.getTransactionDetails(token.token, transactionId) }
            .map { it.withLocalDates() }
            .observeOn(Schedulers.from(executor))
            .map { localRepository.save(it) }
            .ignoreElement()

    /**
     * getTransactionDetails sees a transaction only after a detail or list update has saved it.
     */
    override fun getTransactionDetails(transactionId: Long): Observable<ClmOptional<TelmedexTransactionDataContract.TelmedexTransaction>> =
        localRepository.getObservable(TelmedexTransactionDataContract.TelmedexTransaction::class.java, "transactionId", transactionId)

    override fun getToken(): Single<TokenModel> = tokenRepository.getToken()

    /**
     * The member's own history, then that of each household member, whose transactions are stored
     * under their own customer id.
     */
    override fun updateTransactionsTotal(familyMembers: List<HouseholdCustomer>): Completable =
        updateTransactions().andThen(
            Observable.fromIterable(familyMembers)
                .concatMapCompletable { updateCustomerTransactions(it.customerId) }
        )

    /**
     * Fetches one household member's list as a raw response, so the HTTP status is checked here,
     * not in the REST layer.
     */
    private fun updateCustomerTransactions(customerId: Long): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { token -> transactionRestRepository.getTransactionsPaged(token.token, customerId) }
            .map { response ->
                val body = response.body()?.string()
                // A non-2xx code or a missing body fails the Completable with the status code in
                // its message, and the concat in updateTransactionsTotal stops before later
                // members.
                if (!response.isSuccessful || body == null) throw IllegalStateException("transactions of customer $customerId: ${response.code()}")
                // Builds the List<TelmedexTransaction> type at runtime, since the element type of
                // a generic list cannot be read at runtime from the type argument alone.
                val type = Types.newParameterizedType(List::class.java, TelmedexTransaction::class.java)
                // A JSON null parses to null and becomes an empty list. Each row gets the
                // requested customerId before its dates are derived, and rows are saved without
                // pruning.
                application.injector().instance<Moshi>().adapter<List<TelmedexTransaction>>(type).fromJson(body).orEmpty()
                    .onEach { it.customerId = customerId; it.withLocalDates() }
            }
            .observeOn(Schedulers.from(executor))
            .map { localRepository.save(it) }
            .ignoreElement()

    /**
     * Takes no date, and prunes on every call, so an empty response leaves no stored orders. An
     * order with a null or empty date keeps its parsed dateLong.
     */
    override fun fetchOrders(): Completable =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { token -> transactionRestRepository.getOrders(token.token) }
            .map { list -> list.onEach { order -> order.date?.takeIf { it.isNotEmpty() }?.let { order.dateLong = DateTime(it).millis } } }
            .observeOn(Schedulers.from(executor))
            .map { list ->
                localRepository.save(list)
                // Matches on FIELD_ID as a LONG id, after the save.
                localRepository.deleteNotExistingIn<TelmedexOrder>(list, TelmedexOrder::class.java, TelmedexTransactionDataContract.TelmedexOrder.FIELD_ID, Architecture.IdFieldType.LONG)
            }
            .ignoreElement()

    override fun getOrders(predicate: Predicate?): Observable<List<TelmedexTransactionDataContract.TelmedexOrder>> =
        localRepository.getObservableList(TelmedexTransactionDataContract.TelmedexOrder::class.java, predicate)

    /**
     * Changes the receiver and returns it, so map and onEach can chain it.
     */
    private fun TelmedexTransaction.withLocalDates(): TelmedexTransaction {
        // When the date is empty, dateLong and dateLongWithoutTime keep their parsed values.
        if (date.isNotEmpty()) {
            // Joda reads the text as ISO; text it cannot parse throws IllegalArgumentException and
            // fails the whole update.
            dateLong = DateTime(date).millis
            dateLongWithoutTime = date.setTimeToMidnight()
        }
        return this
    }
}
