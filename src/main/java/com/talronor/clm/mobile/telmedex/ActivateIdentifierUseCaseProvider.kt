/*
 * Builds a TelmedexActivateIdentifierUseCase for a no-argument Kodein binding by resolving its
 * four dependencies from the container through the ActivateIdentifier type tokens.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.domain.TelmedexActivateIdentifierUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class ActivateIdentifierUseCaseProvider : (NoArgBindingKodein) -> TelmedexActivateIdentifierUseCase {
    /**
     * Each invoke constructs a new use case and looks all four dependencies up again; any missing
     * binding makes the lookup fail at runtime.
     */
    override fun invoke(binding: NoArgBindingKodein) =
        TelmedexActivateIdentifierUseCase(
            binding.kodein.Instance(ActivateIdentifierErrorHandlerRef()),
            binding.kodein.Instance(ActivateIdentifierOtpRepositoryRef()),
            binding.kodein.Instance(ActivateIdentifierSchedulerApplierRef()),
            binding.kodein.Instance(ActivateIdentifierApplicationStateRef())
        )
}
