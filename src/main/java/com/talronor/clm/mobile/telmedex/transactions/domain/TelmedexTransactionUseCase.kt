/*
 * Adapts the transaction repository for the presentation layer. Update calls pass through
 * synchronizationUseCase.checkIfNeeded with the configured interval and forceUpdate, then move to
 * the foreground scheduler and the shared error handler. Read calls return the repository's
 * observables as they are, apart from the fixed predicate built for the latest transactions.
 */
package com.talronor.clm.mobile.telmedex.transactions.domain

import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date

class TelmedexTransactionUseCase(
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val telmedexTransactionRepository: TelmedexTransactionsContract.TelmedexTransactionsRepository,
    private val errorHandler: Architecture.ErrorHandler,
    applicationState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val synchronizationInterval: TelmedexSynchronizationInterval.TelmedexTransactionSynchronizationInterval,
    private val predicateFactory: PredicateFactory
) : UseCase(schedulerApplier, applicationState), TelmedexTransactionsContract.TelmedexTransactionUseCase {

    companion object {
        /**
         * Row cap passed to predicateFactory.limit for the latest transactions.
         */
        const val LAST_TRANSACTIONS_COUNT = 3
    }

    /**
     * checkIfNeeded gets the TelmedexTransaction class, forceUpdate and the interval; fromDate
     * goes to the repository unchanged.
     */
    override fun updateTransactions(forceUpdate: Boolean, fromDate: Date?): Completable =
        telmedexTransactionRepository.updateTransactions(fromDate)
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexTransaction::class.java, forceUpdate, synchronizationInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    override fun updateTransactionDetails(transactionId: Long): Completable =
        telmedexTransactionRepository.updateTransactionDetails(transactionId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    /**
     * Only the scheduler is changed; errors reach the caller without the error handler.
     */
    override fun getToken(): Single<TokenModel> =
        telmedexTransactionRepository.getToken()
            .compose(schedulerApplier.changeToForegroundSingle())

    override fun getTransactionDetails(transactionId: Long): Observable<ClmOptional<TelmedexTransaction>> =
        telmedexTransactionRepository.getTransactionDetails(transactionId)

    /**
     * Same chain as updateTransactions, except that checkIfNeeded gets the extra "total" argument
     * and the repository also loads each household member in turn.
     */
    override fun updateTransactionsTotal(familyMembers: List<HouseholdCustomer>, forceUpdate: Boolean): Completable =
        telmedexTransactionRepository.updateTransactionsTotal(familyMembers)
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexTransaction::class.java, forceUpdate, synchronizationInterval.interval, "total"))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    /**
     * The predicate passes through unchanged. The latest-transactions query sorts by
     * FIELD_DATE_LONG descending and keeps three, with no customer filter, so stored household
     * rows compete for those slots.
     */
    override fun getTransactions(predicate: Predicate?): Observable<List<TelmedexTransaction>> =
        telmedexTransactionRepository.getTransactions(predicate)

    /**
     * The newest few, for the home screen.
     */
    override fun getLastTransactions(): Observable<List<TelmedexTransaction>> =
        telmedexTransactionRepository.getTransactions(
            predicateFactory.limit(
                predicateFactory.sort(null, TelmedexTransaction.FIELD_DATE_LONG, Order.DESCENDING),
                LAST_TRANSACTIONS_COUNT
            )
        )
}
