package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * The key is the ClmAnalytics type, shared with TelmedexLoginClmAnalyticsType.
 */
class TelmedexLotteriesClmAnalyticsType: TypeReference<ClmAnalytics>()
