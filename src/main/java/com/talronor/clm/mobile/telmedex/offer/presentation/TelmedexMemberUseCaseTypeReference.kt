package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for TelmedexMemberUseCase, used to look up that binding.
 */
class TelmedexMemberUseCaseTypeReference : TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>()
