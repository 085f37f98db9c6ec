/*
 * Assembles TelmedexEnrollQuickUseCase from five container lookups: the OTP local repository, the
 * error handler, the scheduler applier, the enroll quick repository (keyed by its contract type)
 * and the application state.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.domain.TelmedexEnrollQuickUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexEnrollQuickUseCaseSingleton : (NoArgBindingKodein) -> TelmedexEnrollQuickUseCase {
    override fun invoke(binding: NoArgBindingKodein): TelmedexEnrollQuickUseCase {
        // The arguments are positional, so their order must follow the use case constructor, and
        // each lookup uses a null tag.
        return TelmedexEnrollQuickUseCase(
            binding.kodein.Instance(TelmedexOtpLocalRepositoryType(), null),
            binding.kodein.Instance(ArchitectureErrorHandlerType(), null),
            binding.kodein.Instance(ArchitectureSchedulerApplierType(), null),
            binding.kodein.Instance(TelmedexEnrollQuickRepositoryType(), null),
            binding.kodein.Instance(ApplicationStateType(), null)
        )
    }
}
