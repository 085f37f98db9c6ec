package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass keeps ClmAnalytics visible as the Kodein lookup type.
 */
class ClmAnalyticsTypeReference: TypeReference<ClmAnalytics>()
