package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMemberRepositoryProvider : Function1<NoArgBindingKodein, TelmedexMemberRepository> {
    /**
     * Arguments follow TelmedexMemberRepository's constructor order: local, remote, token, then
     * thread executor, each resolved from the root container without a tag.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexMemberRepository = TelmedexMemberRepository(bindingKodein.kodein.Instance(
                            TelmedexMemberRepositoryLocalRepositoryTypeReference(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberRepositoryRemoteRepositoryTypeReference(), null)
                    , bindingKodein.kodein.Instance(TelmedexMemberRepositoryTokenRepositoryTypeReference(), null)
                    , bindingKodein.kodein.Instance(TelmedexMemberRepositoryThreadExecutorTypeReference(), null))
}
