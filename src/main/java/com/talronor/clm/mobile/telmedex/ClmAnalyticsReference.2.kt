package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * The TypeReference subclass gives Kodein the ClmAnalytics type to key by.
 */
private class ClmAnalyticsReference : TypeReference<ClmAnalytics>()
