package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token that keeps the ClmAnalytics type at runtime for binding lookups.
 */
class ClmAnalyticsType : TypeReference<ClmAnalytics>()
