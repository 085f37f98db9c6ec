package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.domain.TelmedexFulfillmentUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class FulfillmentUseCaseProvider : (NoArgBindingKodein) -> TelmedexFulfillmentUseCase {
    /**
     * Every invoke resolves all five dependencies anew, in the order the use case constructor
     * declares them; a missing binding fails here.
     */
    override fun invoke(binding: NoArgBindingKodein) =
        TelmedexFulfillmentUseCase(
            binding.kodein.Instance(FulfillmentErrorHandlerRef()),
            binding.kodein.Instance(FulfillmentRepositoryRef()),
            binding.kodein.Instance(FulfillmentSchedulerApplierRef()),
            binding.kodein.Instance(FulfillmentApplicationStateRef()),
            binding.kodein.Instance(FulfillmentSynchronizationUseCaseRef())
        )
}
