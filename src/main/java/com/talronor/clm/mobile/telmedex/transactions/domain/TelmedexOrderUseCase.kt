/*
 * Wraps the repository's order calls for the presentation layer. Fetching is moved to the
 * foreground scheduler and passed through the shared error handler; reading only fills in a
 * default sort.
 */
package com.talronor.clm.mobile.telmedex.transactions.domain

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexOrder
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.UseCase
import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexOrderUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexTransactionsContract.TelmedexTransactionsRepository,
    applicationState: ApplicationContract.ApplicationState,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val predicateFactory: PredicateFactory
) : UseCase(schedulerApplier, applicationState), TelmedexTransactionsContract.TelmedexOrderUseCase {

    /**
     * changeToForeground is applied before the error transformer, so error handling sees the
     * switched stream; the Completable still carries no data, and getOrders delivers the saved
     * orders.
     */
    override fun fetchOrders(): Completable =
        repository.fetchOrders()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    /**
     * Newest first unless the caller brings its own predicate.
     */
    override fun getOrders(predicate: Predicate?): Observable<List<TelmedexOrder>> =
        repository.getOrders(predicate ?: predicateFactory.sort(null, "dateLong", Order.DESCENDING))
}
