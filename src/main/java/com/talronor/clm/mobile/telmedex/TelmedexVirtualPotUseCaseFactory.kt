/*
 * Builds TelmedexVirtualPotUseCase from four dependencies, each resolved from the shared Kodein
 * container with no factory argument, and declares the type tokens used for those lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.domain.TelmedexVirtualPotUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object TelmedexVirtualPotUseCaseFactory : (NoArgBindingKodein) -> TelmedexVirtualPotUseCase {
    override fun invoke(controller: NoArgBindingKodein): TelmedexVirtualPotUseCase {
        // The arguments are positional (error handler, repository, application state, scheduler
        // applier) and must match the use case constructor's order. A missing binding makes its
        // Instance call throw before the use case exists.
        return TelmedexVirtualPotUseCase(
            controller.kodein.Instance(ErrorHandlerToken(), null),
            controller.kodein.Instance(TelmedexVirtualPotRepositoryToken(), null),
            controller.kodein.Instance(ApplicationStateToken(), null),
            controller.kodein.Instance(SchedulerApplierToken(), null)
        )
    }
}

// Type tokens used to resolve the use case dependencies from Kodein.
class ErrorHandlerToken : TypeReference<Architecture.ErrorHandler>()

/**
 * Keeps the repository's nested contract interface type intact for the lookup.
 */
class TelmedexVirtualPotRepositoryToken : TypeReference<TelmedexVirtualPotContract.TelmedexVirtualPotRepository>()

class ApplicationStateToken : TypeReference<ApplicationContract.ApplicationState>()

class SchedulerApplierToken : TypeReference<Architecture.SchedulerApplier>()
