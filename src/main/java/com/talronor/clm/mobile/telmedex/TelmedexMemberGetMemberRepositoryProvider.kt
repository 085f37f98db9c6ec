/*
 * Builds a TelmedexMemberGetMemberRepository from a no-argument Kodein binding, taking its local,
 * token and remote repositories from the container, each matched to its constructor parameter by
 * type inference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member_get_member.data.TelmedexMemberGetMemberRepository
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMemberGetMemberRepositoryProvider :
    (NoArgBindingKodein) -> TelmedexMemberGetMemberRepository {
    override operator fun invoke(noArgBindingKodein: NoArgBindingKodein) = TelmedexMemberGetMemberRepository(
        localRepository = noArgBindingKodein.instance(),
        tokenRepository = noArgBindingKodein.instance(),
        remoteRepository = noArgBindingKodein.instance()
    )
}
