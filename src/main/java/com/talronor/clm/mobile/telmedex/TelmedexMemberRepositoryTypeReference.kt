package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the contract interface, not the concrete TelmedexMemberRepository class.
 */
internal class TelmedexMemberRepositoryTypeReference: TypeReference<TelmedexMemberContract.TelmedexMemberRepository>()
