package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token resolving the TelmedexMemberRepository contract interface binding.
 */
class MemberRepositoryType : TypeReference<TelmedexMemberContract.TelmedexMemberRepository>()
