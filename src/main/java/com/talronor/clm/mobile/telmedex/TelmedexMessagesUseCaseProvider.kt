/*
 * Builds a TelmedexMessagesUseCase by resolving the scheduler applier, message board repository,
 * error handler and application state from Kodein and passing them in constructor order.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.domain.TelmedexMessagesUseCase
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMessagesUseCaseProvider : (NoArgBindingKodein) -> TelmedexMessagesUseCase {
    override fun invoke(provider: NoArgBindingKodein): TelmedexMessagesUseCase {
        // The cast fails unless the binding context is a KodeinAwareBase.
        val base = provider as KodeinAwareBase
        val schedulerApplier = base.kodein.Instance(TelmedexMessagesUseCaseSchedulerApplierType(), null)
        val repository = base.kodein.Instance(TelmedexMessagesUseCaseRepositoryType(), null)
        val errorHandler = base.kodein.Instance(TelmedexMessagesUseCaseErrorHandlerType(), null)
        val applicationState = base.kodein.Instance(TelmedexMessagesUseCaseApplicationStateType(), null)
        // Argument order is repository, error handler, application state, scheduler applier;
        // unlike TelmedexBalanceUseCase, the scheduler applier comes last here.
        return TelmedexMessagesUseCase(
            repository,
            errorHandler,
            applicationState,
            schedulerApplier
        )
    }
}
