package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass keeps TelmedexMemberUseCase visible as the Kodein lookup type.
 */
class TelmedexMemberUseCaseTypeReference: TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>()
