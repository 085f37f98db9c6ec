/*
 * Keeps transactions in sync between a remote service and a local store, and serves reads from the
 * local store. Each update method first gets a token, calls the remote repository on the IO
 * scheduler, then saves the result on a scheduler built from threadExecutor. Read methods return
 * observables from the local repository. The constructor registers the domain-to-Realm type
 * mapping before any other call. During a list refresh, detail fields already stored locally are
 * copied onto each fetched item, so saving the list does not drop details fetched earlier per
 * transaction.
 */
package com.talronor.clm.mobileapp.transaction.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.core.util.setTimeToMidnight
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction as RealmTransaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class TransactionRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: RestTransactionRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TransactionContract.TransactionRepository {

    init {
        // Runs in init so the mapping exists before any read or save below names
        // Transaction::class.java.
        localRepository.registerType(Transaction::class.java, RealmTransaction::class.java)
    }

    override fun updateTransactionDetails(transactionId: Long): Completable {
        // The remote call needs token.token, so it runs only after the token arrives. The save
        // runs on threadExecutor's scheduler, and toCompletable discards the saved value: the
        // caller sees only completion or an error from any step.
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { token ->
                remoteRepository.getTransactionDetails(token.token, transactionId)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { localRepository.save(it) }
            }
            .toCompletable()
    }

    override fun getTransactionTypesForFilter(): List<Transaction> {
        // Asks the local store for Realm transactions unique by the "type" field.
        return localRepository.getUniqueObjectForFilter(RealmTransaction::class.java, "type")
    }

    override fun getTransactionDetails(transactionId: Long): Observable<ClmOptional<Transaction>> {
        return localRepository.getObservable(
            Transaction::class.java,
            "transactionId",
            transactionId
        )
    }

    override fun getTransactions(
        sort: CLMSortPredicate?,
        filterPredicate: CLMFilterPredicate?,
        countPredicate: CLMCountPredicate?
    ): Observable<List<Transaction>> {
        // Only filterPredicate and sort are forwarded, in that order, to the local store.
        return localRepository.getObservableList(Transaction::class.java, filterPredicate, sort)
    }

    override fun updateTransactions(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { token ->
                remoteRepository.getTransactions(token.token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .flatMapIterable { list -> list }
                    .map(rewriteDetailsLocalParams())
                    .toList()
                    .observeOn(Schedulers.io())
                    .map { finishTransactionList ->
                        finishTransactionList.forEach { transaction ->
                            transaction.dateLong = DateTime(transaction.date).millis
                            // dateLong holds the Joda millis of date. dateLongWithoutTime is the
                            // same date passed through setTimeToMidnight.
                            transaction.dateLongWithoutTime = transaction.date.setTimeToMidnight()
                        }
                        // Items are changed in place, so the same list goes on to be saved.
                        finishTransactionList
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { localRepository.save(it) }
            }
            .toCompletable()
    }

    // Carries detail fields already stored locally over to the freshly fetched transaction.
    private fun rewriteDetailsLocalParams(): (RealmTransaction) -> RealmTransaction {
        // Looks up a stored row with the same transactionId. If there is none, the fetched item
        // passes through unchanged.
        return {
            val realmTransactionFromDb: RealmTransaction? =
                localRepository.getByField(
                    RealmTransaction::class.java,
                    it.transactionId,
                    "transactionId"
                )
            // When a stored row exists, its values overwrite all 22 fields below, even if the
            // fetched item carried its own. For example, a refreshed transaction 42 keeps the
            // comments and products saved by an earlier detail update.
            if (realmTransactionFromDb != null) {
                it.identifierNo = realmTransactionFromDb.identifierNo
                it.location = realmTransactionFromDb.location
                it.locationName = realmTransactionFromDb.locationName
                it.identifierId = realmTransactionFromDb.identifierId
                it.currencyCode = realmTransactionFromDb.currencyCode
                it.currencyName = realmTransactionFromDb.currencyName
                it.pointsBalances = realmTransactionFromDb.pointsBalances
                it.partner = realmTransactionFromDb.partner
                it.partnerName = realmTransactionFromDb.partnerName
                it.processDate = realmTransactionFromDb.processDate
                it.incentiveValue = realmTransactionFromDb.incentiveValue
                it.discountValue = realmTransactionFromDb.discountValue
                it.delayedPoints = realmTransactionFromDb.delayedPoints
                it.comments = realmTransactionFromDb.comments
                it.triggeredRules = realmTransactionFromDb.triggeredRules
                it.issuedCoupons = realmTransactionFromDb.issuedCoupons
                it.usedCoupons = realmTransactionFromDb.usedCoupons
                it.products = realmTransactionFromDb.products
                it.counters = realmTransactionFromDb.counters
                it.attributes = realmTransactionFromDb.attributes
                it.reasonCode = realmTransactionFromDb.reasonCode
                it.trnNo = realmTransactionFromDb.trnNo
            }
            // Returns the same instance it received, after changing it in place.
            it
        }
    }
}
