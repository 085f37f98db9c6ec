package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Reusable key for resolving ClmAnalytics, kept as a class so the type survives erasure.
 */
class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
