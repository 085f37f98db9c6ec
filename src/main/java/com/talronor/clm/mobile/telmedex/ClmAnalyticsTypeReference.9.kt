package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps ClmAnalytics available at runtime for container lookups.
 */
class ClmAnalyticsTypeReference: TypeReference<ClmAnalytics>()
