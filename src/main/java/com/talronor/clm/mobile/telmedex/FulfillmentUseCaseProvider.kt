/*
 * Builds a TelmedexFulfillmentUseCase for a no-argument Kodein binding by resolving five
 * dependencies from the container. Four are found through the Fulfillment type tokens and the last
 * through FulfillmentSynchronizationUseCaseRef.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.domain.TelmedexFulfillmentUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class FulfillmentUseCaseProvider : (NoArgBindingKodein) -> TelmedexFulfillmentUseCase {
    /**
     * Each invoke constructs a new use case, and the lookup fails at runtime if any of the five
     * bindings is missing.
     */
    override fun invoke(binding: NoArgBindingKodein) =
        TelmedexFulfillmentUseCase(
            binding.kodein.Instance(FulfillmentErrorHandlerType()),
            binding.kodein.Instance(FulfillmentContractRepositoryType()),
            binding.kodein.Instance(FulfillmentSchedulerApplierType()),
            binding.kodein.Instance(FulfillmentApplicationStateType()),
            binding.kodein.Instance(FulfillmentSynchronizationUseCaseRef())
        )
}
