/*
 * Resolves the untagged Retrofit from the root container and has Retrofit generate an
 * implementation of the TelmedexMemberRemoteRepository interface, so that interface needs
 * Retrofit-annotated methods.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMemberRemoteRepositoryProvider : Function1<NoArgBindingKodein, TelmedexMemberRemoteRepository> {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexMemberRemoteRepository
            = bindingKodein.kodein.Instance(TelmedexMemberRemoteRepositoryRetrofitTypeReference(), null).create(TelmedexMemberRemoteRepository::class.java)
}
