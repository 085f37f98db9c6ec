/*
 * Supplies the member-get-member REST repository as a Retrofit-generated implementation: the
 * Retrofit instance bound in the container is fetched, and create builds a proxy whose methods
 * issue the HTTP calls the interface declares.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member_get_member.data.TelmedexMemberGetMemberRestRepository
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

import retrofit2.Retrofit

internal object TelmedexMemberGetMemberRestRepositoryProvider :
    (NoArgBindingKodein) -> TelmedexMemberGetMemberRestRepository {
    override operator fun invoke(noArgBindingKodein: NoArgBindingKodein): TelmedexMemberGetMemberRestRepository =
        noArgBindingKodein
            .kodein
            .instance<Retrofit>()
            .create(TelmedexMemberGetMemberRestRepository::class.java)
}
