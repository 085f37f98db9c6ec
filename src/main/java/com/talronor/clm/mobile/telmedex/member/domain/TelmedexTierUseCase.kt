/*
 * Exposes tier data to the member domain. The three update methods and fetchTiers pull data from
 * the repository as Completables, and each passes it in order through the scheduler applier's
 * foreground transformer, the error handler and the application state's sync handler. The three
 * query methods build a filter with the predicate factory and return the repository's Observable
 * of an optional result without composing it further. The update and query methods share no state
 * here; a query sees whatever the repository holds when it is subscribed.
 */
package com.talronor.clm.mobile.telmedex.member.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexTierUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexMemberContract.TelmedexTierRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val applicationState: ApplicationContract.ApplicationState,
    private val predicateFactory: PredicateFactory,
) : UseCase(schedulerApplier, applicationState), TelmedexMemberContract.TelmedexTierUseCase {

    /**
     * Uses the same three-step compose chain as the other update methods; the transformers apply
     * in the written order, so the sync handler wraps a stream that already carries the error
     * handler's transformer.
     */
    override fun updateRecognitionSchemas(): Completable {
        return repository.fetchRecognitionSchemas()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())
    }

    override fun updateAllTiers(schemaCode: String): Completable {
        return repository.fetchAllTiers(schemaCode)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())
    }

    override fun updateCustomerTiers(schemaCode: String): Completable {
        return repository.fetchCustomerTiers(schemaCode)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getCustomerTier(): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>> {
        // run puts the factory in scope, so equal and sort are its methods; the filter keeps tiers
        // flagged as belonging to the customer, ordered by priority from lowest to highest.
        return predicateFactory.run {
            val predicate = sort(equal("belongsToCustomer", true), "priority", Order.ASCENDING)
            repository.getCustomerTier(predicate)
        }
    }

    override fun fetchTiers(): Completable {
        return repository.fetchTiers()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getNextTier(priority: Int): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>> {
        // Asks for the tier one priority below the given one, floored at zero. Priority 3 queries
        // priority 2, while priorities 1, 0 and any negative value all query 0.
        val value = priority.minus(1).let { if (it < 0) 0 else it }
        val predicate = predicateFactory.equal("priority", value)
        return repository.getCustomerTier(predicate)
    }

    override fun getEndDateCustomerTierForCode(code: String): Observable<ClmOptional<Long>> {
        val predicate = predicateFactory.equal("tier.code", code)
        return repository.getEndDateCustomerTierForCode(predicate)
    }
}
