package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass keeps ClmAnalytics readable at runtime despite generic erasure.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
