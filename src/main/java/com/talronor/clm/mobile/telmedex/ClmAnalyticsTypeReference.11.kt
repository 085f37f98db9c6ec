package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * A named subclass keeps the ClmAnalytics type available to Kodein lookups at runtime.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
