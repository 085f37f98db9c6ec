package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * This subclass keeps the ClmAnalytics type at runtime for Kodein instance lookups.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
