/*
 * Assembles the badges use case from five dependencies resolved from Kodein: error handling, the
 * badges repository, scheduler application, application state and synchronization.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.domain.TelmedexBadgesUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

//region UseCaseProvider
internal object BadgesUseCaseProvider : (NoArgBindingKodein) -> TelmedexBadgesUseCase {
    override fun invoke(cxt: NoArgBindingKodein): TelmedexBadgesUseCase {
        val errorHandler = cxt.instance<Architecture.ErrorHandler>()
        // Looked up by the contract interface, so whatever implementation is bound to it is used.
        val repository = cxt.instance<TelmedexBadgesContract.TelmedexBadgesRepository>()
        val schedulerApplier = cxt.instance<Architecture.SchedulerApplier>()
        val applicationState = cxt.instance<ApplicationContract.ApplicationState>()
        val synchronizationUseCase = cxt.instance<SynchronizationContract.SynchronizationUseCase>()
        // Positional order differs from the lookups above: applicationState precedes
        // schedulerApplier, matching the constructor.
        return TelmedexBadgesUseCase(errorHandler, repository, applicationState, schedulerApplier, synchronizationUseCase)
    }
}
