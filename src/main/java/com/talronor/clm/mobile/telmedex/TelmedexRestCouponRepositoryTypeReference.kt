package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.data.TelmedexRestCouponRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass keeps TelmedexRestCouponRepository visible as the Kodein lookup type.
 */
class TelmedexRestCouponRepositoryTypeReference: TypeReference<TelmedexRestCouponRepository>()
