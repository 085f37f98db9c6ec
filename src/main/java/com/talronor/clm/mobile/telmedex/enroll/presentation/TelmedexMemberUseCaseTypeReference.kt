/*
 * Kodein type token for TelmedexMemberContract.TelmedexMemberUseCase; the subclass keeps the type
 * argument past erasure.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexMemberUseCaseTypeReference :
    TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>()
