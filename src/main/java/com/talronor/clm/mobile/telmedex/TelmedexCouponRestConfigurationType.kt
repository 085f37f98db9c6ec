/*
 * Super type token that carries RestConfiguration into the coupon factory's Kodein lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexCouponRestConfigurationType : TypeReference<RestConfiguration>()
