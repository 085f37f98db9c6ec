/*
 * Offers use case Kodein type key that captures the TelmedexMemberContract.TelmedexMemberUseCase
 * type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersUseCaseBindingMemberUseCaseRef : TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>()
