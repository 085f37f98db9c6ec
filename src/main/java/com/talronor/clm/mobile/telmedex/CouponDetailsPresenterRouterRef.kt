/*
 * Kodein type token for the Router resolved by the coupon details presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterRouterRef : TypeReference<Architecture.Router>()
