/*
 * Kodein type token for the ClmAnalytics binding handed to the coupon details presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterAnalyticsRef : TypeReference<ClmAnalytics>()
