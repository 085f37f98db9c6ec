package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMemberRepositoryProvider : Function1<NoArgBindingKodein, TelmedexMemberRepository> {
    /**
     * Arguments follow TelmedexMemberRepository's constructor order: local, remote, token, then
     * thread executor, each resolved from the root container without a tag.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexMemberRepository = TelmedexMemberRepository(bindingKodein.kodein.Instance(
                            LocalRepositoryTypeReference142(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberRemoteRepositoryTypeReference142(), null)
                    , bindingKodein.kodein.Instance(TokenRepositoryTypeReference142(), null)
                    , bindingKodein.kodein.Instance(ThreadExecutorTypeReference142(), null))
}
