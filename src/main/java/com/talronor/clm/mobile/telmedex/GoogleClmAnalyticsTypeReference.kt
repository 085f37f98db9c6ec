/*
 * Captures the ClmAnalytics type; it carries no tag, so lookups supply one.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class GoogleClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
