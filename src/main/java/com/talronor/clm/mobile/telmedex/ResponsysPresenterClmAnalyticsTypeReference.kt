/*
 * Captures the ClmAnalytics type, the same key that every analytics binding registers under.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ResponsysPresenterClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
