package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass preserves the ClmAnalytics type argument at runtime for Kodein lookups.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
