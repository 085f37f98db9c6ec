package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the analytics of the reward details presenter.
 */
class TelmedexRewardDetailsAnalyticsTypeRef : TypeReference<ClmAnalytics>()
