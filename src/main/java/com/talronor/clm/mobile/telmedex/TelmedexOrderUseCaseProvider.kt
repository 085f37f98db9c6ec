/*
 * Builds the order use case through a no-argument Kodein provider, taking its scheduler applier,
 * transactions repository, error handler, application state and predicate factory from the
 * container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.domain.TelmedexOrderUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Each dependency is resolved by its declared type, so each needs a matching binding. They are
 * fetched in one order but passed in the constructor's own order, starting with the error handler.
 */
internal val telmedexOrderUseCaseProvider: NoArgBindingKodein.() -> TelmedexOrderUseCase = {
    val schedulerApplier: Architecture.SchedulerApplier = instance()
    val repository: TelmedexTransactionsContract.TelmedexTransactionsRepository = instance()
    val errorHandler: Architecture.ErrorHandler = instance()
    val applicationState: ApplicationContract.ApplicationState = instance()
    val predicateFactory: PredicateFactory = instance()
    TelmedexOrderUseCase(
        errorHandler,
        repository,
        applicationState,
        schedulerApplier,
        predicateFactory
    )
}
