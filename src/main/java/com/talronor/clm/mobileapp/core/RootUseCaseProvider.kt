/*
 * Assembles a RootUseCase from four Kodein lookups (scheduler applier, token repository, error
 * handler and application state) and passes them in that constructor order; each lookup fails if
 * its type has no binding.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.RootUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object RootUseCaseProvider : (NoArgBindingKodein) -> RootUseCase {
    override fun invoke(factory: NoArgBindingKodein): RootUseCase {
        val schedulerApplier = factory.instance<Architecture.SchedulerApplier>()
        val tokenRepository = factory.instance<Architecture.TokenRepository>()
        val errorHandler = factory.instance<Architecture.ErrorHandler>()
        val applicationState = factory.instance<ApplicationContract.ApplicationState>()
        return RootUseCase(schedulerApplier, tokenRepository, errorHandler, applicationState)
    }
}
