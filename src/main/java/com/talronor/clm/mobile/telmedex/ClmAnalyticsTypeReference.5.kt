package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing keeps ClmAnalytics as a runtime type token for Kodein.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
