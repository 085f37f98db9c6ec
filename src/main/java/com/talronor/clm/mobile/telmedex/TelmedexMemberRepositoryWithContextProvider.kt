/*
 * Builds a TelmedexMemberRepository for a Context the caller supplies. The local and token
 * repositories are looked up through With, which attaches the context under a Context type key so
 * that their factory bindings receive it as an argument. The remote repository and thread executor
 * come untagged from the root container. The argument order matches
 * TelmedexMemberRepositoryProvider: local, remote, token, then executor.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRepository
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * As a Function2 it can serve as a factory binding, and each call constructs a new repository.
 */
internal object TelmedexMemberRepositoryWithContextProvider : Function2<BindingKodein, Context, TelmedexMemberRepository> {
    // Local and token repositories are resolved for the given context.
    override fun invoke(bindingKodein: BindingKodein, context: Context): TelmedexMemberRepository = TelmedexMemberRepository(bindingKodein.With(TelmedexMemberRepositoryLocalRepositoryContextTypeReference(),
        context).Instance(TelmedexMemberRepositoryWithContextLocalRepositoryTypeReference(), null)
                    , bindingKodein.kodein.Instance(
                            TelmedexMemberRepositoryWithContextRemoteRepositoryTypeReference(), null)
                    , bindingKodein.With(TelmedexMemberRepositoryTokenRepositoryContextTypeReference(),
        context).Instance(TelmedexMemberRepositoryWithContextTokenRepositoryTypeReference(), null)
                    , bindingKodein.kodein.Instance(TelmedexMemberRepositoryWithContextThreadExecutorTypeReference(), null))
}
