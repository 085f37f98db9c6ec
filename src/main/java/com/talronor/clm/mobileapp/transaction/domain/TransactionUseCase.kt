/*
 * Wraps TransactionContract.TransactionRepository for the transaction feature. Reads are passed
 * straight through as repository streams, while the two update calls return Completables decorated
 * with Rx transformers. Only updateTransactions is gated by synchronizationUseCase.checkIfNeeded
 * using synchronizeInterval and moved to the foreground scheduler, while updateTransaction gets
 * error handling alone. getLastTransactions is the one method that builds its own query, from a
 * sort and a count predicate.
 */
package com.talronor.clm.mobileapp.transaction.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import io.reactivex.Completable
import io.reactivex.Observable

class TransactionUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val dictionaryUseCase: SynchronizationContract.SynchronizationUseCase,
    private val repository: TransactionContract.TransactionRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    applicationState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract.SynchronizationUseCase,
    private val synchronizeInterval: TransactionContract.TransactionSynchronizationInterval
) : UseCase(schedulerApplier, applicationState), TransactionContract.TransactionUseCase {

    override fun getTransactionTypesForFilter(): List<Transaction> {
        return repository.getTransactionTypesForFilter()
    }

    override fun updateTransaction(transactionId: Long): Completable {
        // Unlike updateTransactions, this applies no sync-interval check and no scheduler change,
        // only error handling.
        return repository.updateTransactionDetails(transactionId)
            .compose(errorHandler.handleErrorOnCompletable())
    }

    override fun updateTransactions(): Completable {
        return repository.updateTransactions()
            .compose(synchronizationUseCase.checkIfNeeded(Transaction::class.java, false, synchronizeInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
    }

    override fun getTransactions(sort: CLMSortPredicate?, filterPredicate: CLMFilterPredicate?): Observable<List<Transaction>> {
        return repository.getTransactions(sort, filterPredicate)
    }

    override fun getLastTransactions(count: Int): Observable<List<Transaction>> {
        // Builds a descending sort on the "date" field and caps the result with CLMCountPredicate,
        // so for count 5 the repository is asked for five transactions ordered by date from the
        // highest down.
        val sort = CLMSortPredicate()
        sort.order = CLMSortPredicate.Order.DESCENDING
        sort.sortFieldName = "date"
        return repository.getTransactions(
            sort = sort,
            countPredicate = CLMCountPredicate(count)
        )
    }

    override fun getTransaction(transactionId: Long): Observable<ClmOptional<Transaction>> {
        return repository.getTransactionDetails(transactionId)
    }

}
