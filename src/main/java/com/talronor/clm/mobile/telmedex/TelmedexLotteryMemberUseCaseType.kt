/*
 * Kodein key for the member use case from TelmedexMemberContract, injected into the lottery use
 * case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteryMemberUseCaseType: TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>()
