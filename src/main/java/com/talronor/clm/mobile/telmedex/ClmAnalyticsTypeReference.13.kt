package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps ClmAnalytics's type at runtime for Kodein binding and lookup.
 */
class ClmAnalyticsTypeReference: TypeReference<ClmAnalytics>()
