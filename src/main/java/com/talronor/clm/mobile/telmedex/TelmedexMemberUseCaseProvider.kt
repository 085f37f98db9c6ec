package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.domain.TelmedexMemberUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Eight dependencies are passed by position into TelmedexMemberUseCase. Two of them share the
 * simple name SynchronizationContract.SynchronizationUseCase but come from the data and domain
 * packages. Each has its own type reference so that the matching binding is resolved.
 */
internal object TelmedexMemberUseCaseProvider : Function1<NoArgBindingKodein, TelmedexMemberUseCase> {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexMemberUseCase = TelmedexMemberUseCase(bindingKodein.kodein.Instance(ErrorHandlerTypeReference144(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberRepositoryTypeReference144(), null)
                    , bindingKodein.kodein.Instance(SchedulerApplierTypeReference144(), null)
                    , bindingKodein.kodein.Instance(ApplicationStateTypeReference144(), null)
                    , bindingKodein.kodein.Instance(
                            SynchronizationUseCaseTypeReference144(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberDetailsSynchronizationIntervalTypeReference144(), null)
                    , bindingKodein.kodein.Instance(ThreadExecutorTypeReference144(), null)
                    , bindingKodein.kodein.Instance(
                            DomainSynchronizationUseCaseTypeReference144(), null))
}
