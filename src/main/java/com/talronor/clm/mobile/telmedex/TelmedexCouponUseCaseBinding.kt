/*
 * Builds a TelmedexCouponUseCase for the Kodein container. It resolves seven collaborators, each
 * keyed by its own TypeReference subclass and looked up with no tag, and then hands them to the
 * constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.domain.TelmedexCouponUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class TelmedexCouponUseCaseBinding : (NoArgBindingKodein) -> TelmedexCouponUseCase {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexCouponUseCase {
        // Kodein throws if no untagged binding exists for a referenced type, so every collaborator
        // must already be bound before this factory runs.
        val errorHandler = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingErrorHandlerRef(), null)
        val couponRepository = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingCouponRepositoryRef(), null)
        val schedulerApplier = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingSchedulerApplierRef(), null)
        val applicationState = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingApplicationStateRef(), null)
        val synchronizationUseCase = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingSynchronizationUseCaseRef(), null)
        val predicateFactory = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingPredicateFactoryRef(), null)
        val memberUseCase = bindingKodein.kodein.Instance(TelmedexCouponUseCaseBindingMemberUseCaseRef(), null)
        // Arguments are positional. Here applicationState comes before schedulerApplier, which
        // differs from the lookup order above, so any reordering must follow the constructor.
        return TelmedexCouponUseCase(errorHandler, couponRepository,
                applicationState,
                schedulerApplier,
                synchronizationUseCase,
                predicateFactory,
                memberUseCase)
    }
}
