package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures ClmAnalytics as a type token that Kodein can resolve by.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
