package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.domain.TelmedexMemberUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Eight dependencies are passed by position into TelmedexMemberUseCase. Two of them share the
 * simple name SynchronizationContract.SynchronizationUseCase but come from the data and domain
 * packages. Each has its own type reference so that the matching binding is resolved.
 */
internal object TelmedexMemberUseCaseProvider : Function1<NoArgBindingKodein, TelmedexMemberUseCase> {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexMemberUseCase = TelmedexMemberUseCase(bindingKodein.kodein.Instance(TelmedexMemberUseCaseErrorHandlerTypeReference(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberRepositoryTypeReference(), null)
                    , bindingKodein.kodein.Instance(TelmedexMemberUseCaseSchedulerApplierTypeReference(), null)
                    , bindingKodein.kodein.Instance(TelmedexMemberUseCaseApplicationStateTypeReference(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberUseCaseSynchronizationUseCaseTypeReference(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberDetailsSynchronizationIntervalTypeReference(), null)
                    , bindingKodein.kodein.Instance(TelmedexMemberUseCaseThreadExecutorTypeReference(), null)
                    , bindingKodein.kodein.Instance(
                            DomainSynchronizationUseCaseTypeReference(), null))
}
