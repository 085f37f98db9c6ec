/*
 * Kodein type key for the TelmedexCouponContract repository interface that the coupon use case
 * binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponUseCaseBindingCouponRepositoryRef : TypeReference<TelmedexCouponContract.TelmedexCouponRepository>()
