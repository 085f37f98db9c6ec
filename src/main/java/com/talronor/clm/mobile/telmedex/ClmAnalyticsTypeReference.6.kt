package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures ClmAnalytics as a Kodein lookup key through generic supertype reflection.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
