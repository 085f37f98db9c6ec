/*
 * Concrete TypeReference subclass that names TelmedexCouponContract.TelmedexCouponRepository as
 * the Kodein lookup type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponRepositoryTypeReference: TypeReference<TelmedexCouponContract.TelmedexCouponRepository>()
