/*
 * Creates TelmedexEnrollUseCase from four container lookups, each keyed by its own type token:
 * error handler, enroll repository, scheduler applier, then application state.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.domain.TelmedexEnrollUseCase
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object EnrollUseCaseFactory : (NoArgBindingKodein) -> TelmedexEnrollUseCase {
    /**
     * The arguments are positional, so any reordering must follow the constructor's parameter
     * order.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexEnrollUseCase
            = TelmedexEnrollUseCase(
        provider.kodein.Instance(EnrollUseCaseErrorHandlerTypeToken()),
        provider.kodein.Instance(EnrollUseCaseRepositoryTypeToken()),
        provider.kodein.Instance(EnrollUseCaseSchedulerApplierTypeToken()),
        provider.kodein.Instance(EnrollUseCaseApplicationStateTypeToken()))

}
