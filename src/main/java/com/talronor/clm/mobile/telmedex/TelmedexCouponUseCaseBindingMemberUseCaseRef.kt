/*
 * Kodein type key for the TelmedexMemberUseCase that the coupon use case binding resolves without
 * a tag.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponUseCaseBindingMemberUseCaseRef : TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>()
