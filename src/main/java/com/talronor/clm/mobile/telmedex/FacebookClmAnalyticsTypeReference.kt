/*
 * Captures only the ClmAnalytics type, and any binding tag must be supplied separately.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class FacebookClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
