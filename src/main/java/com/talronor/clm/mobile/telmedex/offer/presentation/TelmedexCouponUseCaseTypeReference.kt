package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for TelmedexCouponUseCase, used to look up that binding.
 */
class TelmedexCouponUseCaseTypeReference : TypeReference<TelmedexCouponContract.TelmedexCouponUseCase>()
