package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lookup key the presenter factories use to resolve the ClmAnalytics instance.
 */
class ClmAnalyticsTypeReference: TypeReference<ClmAnalytics>()
