/*
 * Captures ClmAnalytics as the type the search presenter factory looks up.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class SearchAnalyticsType : TypeReference<ClmAnalytics>()
